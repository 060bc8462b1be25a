/*
 * Marks a web view that reports its controller module id through getAdcModuleId.
 */
package app.ad;

/** A web view that is a controller module. */
public interface ModuleWebView {
    int getAdcModuleId();
}
