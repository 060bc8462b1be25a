/*
 * Callback contract with one method, called when a back press reaches the implementer.
 */
package app.navigation;

public interface BackPressHandler {
    void onBackPressed();
}
