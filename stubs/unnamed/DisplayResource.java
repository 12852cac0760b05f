// Stand-in for the image library's displayed resource type, which is not rebuilt here.
package unnamed;

public class DisplayResource {
}
