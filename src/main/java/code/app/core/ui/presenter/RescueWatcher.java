package code.app.core.ui.presenter;

/**
 * Watches a rescue's route while its map is open; release() stops it.
 */
public class RescueWatcher {
    public boolean released;

    public void release() {
        released = true;
    }
}
