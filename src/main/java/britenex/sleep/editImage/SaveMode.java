package britenex.sleep.editImage;

/**
 * The edit mode chosen in the editor's bottom menu, shared by the menu and the editors.
 */
public class SaveMode {

    public enum EditMode {
        NONE, STICKERS, CROP, TEXT, PAINT, MOSAIC
    }

    private static final SaveMode instance = new SaveMode();

    private EditMode mode = EditMode.NONE;

    public static SaveMode getInstance() {
        return instance;
    }

    public EditMode getMode() {
        return mode;
    }

    public void setMode(EditMode mode) {
        this.mode = mode;
    }
}
