/*
 * Shares one static, mutable instance holding an AppInfo and a FileItem.
 */
package app.core.tasks.ui;

import app.backup.AppInfo;
import app.core.tasks.FileItem;

public class SharedFileState {
    public static SharedFileState instance = new SharedFileState();
    public AppInfo app;
    public FileItem fileItem;
}
