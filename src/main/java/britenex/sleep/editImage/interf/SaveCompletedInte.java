package britenex.sleep.editImage.interf;

/**
 * Told when an editor has written its result into the edited bitmap.
 */
public interface SaveCompletedInte {

    void onSaveCompleted();
}
