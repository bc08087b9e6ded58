/*
 * Entry that AppDetailsLoader builds for each package from three strings; its constructor keeps
 * none of them.
 */
package app.details;

public class AppDetail {

    public AppDetail(String appName, String content, String url) {
    }
}
