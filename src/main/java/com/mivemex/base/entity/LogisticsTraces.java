/*
 * Describes one step in a shipment's tracking history: the station text, the acceptance time, the
 * action and the location. All four fields are carried across an Android Parcel.
 * getAcceptTimeFormat turns the time into a readable string through getDateFormat.
 */
package com.mivemex.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogisticsTraces implements Parcelable {

    private String acceptStation;
    private long acceptTime;
    private String action;
    private String location;




    /**
     * The only declared constructor reads from a Parcel, in the same order writeToParcel writes.
     * Other instances must come from CREATOR, subclasses or this package.
     */
    protected LogisticsTraces(Parcel in) {
        acceptStation = in.readString();
        acceptTime = in.readLong();
        action = in.readString();
        location = in.readString();
    }

    public static final Creator<LogisticsTraces> CREATOR = new Creator<LogisticsTraces>() {
        @Override
        public LogisticsTraces createFromParcel(Parcel in) {
            return new LogisticsTraces(in);
        }

        @Override
        public LogisticsTraces[] newArray(int size) {
            return new LogisticsTraces[size];
        }
    };

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }


    public long getAcceptTime() {
        return acceptTime;
    }

    /**
     * java.util.Date reads acceptTime as milliseconds since the epoch, so 0 shows as the epoch
     * start in the device's default time zone. The Date passed here is never null, so the null
     * branch of getDateFormat is not reached from this caller.
     */
    public String getAcceptTimeFormat() {
        return getDateFormat(new Date(acceptTime),"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns null when date is null. Otherwise it builds a new SimpleDateFormat on each call,
     * using the default locale and time zone, and returns the formatted text.
     */
    public String getDateFormat(Date date, String format) {
        String s = null;
        if(date!=null){
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            s = sdf.format(date);
        }
        return s;
    }


    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }


    /**
     * Writes station, time, action and location in the order the Parcel constructor expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acceptStation);
        dest.writeLong(acceptTime);
        dest.writeString(action);
        dest.writeString(location);
    }

    public int describeContents() {
        return 0;
    }


}
