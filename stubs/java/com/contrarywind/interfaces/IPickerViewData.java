// Stand-in for the Android-PickerView library (not served): an item that gives its picker row text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
