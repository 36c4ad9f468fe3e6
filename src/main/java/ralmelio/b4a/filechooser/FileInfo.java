/*
 * Holds one immutable chooser entry: a name, a details text, a path, and whether it is a folder or
 * the parent entry. Its natural order compares only the names.
 */
package ralmelio.b4a.filechooser;

/**
 * One row of the file chooser, ordered by name (ignoring case).
 */
public class FileInfo implements Comparable<FileInfo> {
    private final String name;
    private final String details;
    private final String path;
    private final boolean folder;
    private final boolean parent;

    public FileInfo(String name, String details, String path, boolean folder, boolean parent) {
        this.name = name;
        this.details = details;
        this.path = path;
        this.folder = folder;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getPath() {
        return path;
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isParent() {
        return parent;
    }

    @Override
    public int compareTo(FileInfo other) {
        // Case is ignored, so "apple" sorts before "Banana". Two entries with equal names compare
        // as 0 even if only one of them is a folder.
        return name.compareToIgnoreCase(other.name);
    }
}
