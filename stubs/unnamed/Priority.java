// Stand-in for the image library's load priority, which is not bundled here.
package unnamed;

public enum Priority {
    NORMAL
}
