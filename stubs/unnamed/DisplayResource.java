// Stand-in for the image library's displayed resource type, not rebuilt.
package unnamed;

public class DisplayResource {
}
