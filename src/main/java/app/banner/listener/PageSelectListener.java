package app.banner.listener;

/**
 * Receives the position of the banner page that became selected.
 */
public interface PageSelectListener {
    void onSelected(int position);
}
