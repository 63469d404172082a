package britenex.sleep.wheelview.interfaces;

/**
 * wheel view data bean interface
 */

public interface IPickerViewData {
    /**
     * Text the wheel picker shows for this item.
     */
    String getPickerViewText();
}
