package britenex.sleep.talk;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the images picked so far for the post being written.
 */
public class Bimp {

    public static List<String> selectedPaths = new ArrayList<>();

    public static void clear() {
        selectedPaths.clear();
    }
}
