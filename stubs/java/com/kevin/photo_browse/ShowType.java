// Stand-in for the PhotoBrowse library (not served): what kind of source is shown.
package com.kevin.photo_browse;

public enum ShowType {
    MULTIPLE_URL
}
