// Stand-in for the image library's load priority, not bundled.
package unnamed;

public enum Priority {
    NORMAL
}
