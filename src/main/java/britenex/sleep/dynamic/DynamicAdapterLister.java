package britenex.sleep.dynamic;

/**
 * Row actions of the post list, by position.
 */
public interface DynamicAdapterLister {

    void onSpread(int position);

    void onCollect(int position);

    void onIsPrivate(int position);

    void onClicDoctor(int position);
}
