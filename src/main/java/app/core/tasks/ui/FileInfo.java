/*
 * Groups a file with an int offset and length, all publicly mutable.
 */
package app.core.tasks.ui;

import java.io.File;

public class FileInfo {
    public File file;
    public int offset;
    public int length;
}
