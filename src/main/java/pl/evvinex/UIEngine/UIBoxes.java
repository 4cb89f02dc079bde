/*
 * Public, growable list of UIBox objects; add only appends, and duplicates are kept.
 */
package pl.evvinex.UIEngine;

import java.util.ArrayList;

public class UIBoxes {
    public ArrayList<UIBox> boxes = new ArrayList<UIBox>();

    public void add(UIBox box) {
        boxes.add(box);
    }
}
