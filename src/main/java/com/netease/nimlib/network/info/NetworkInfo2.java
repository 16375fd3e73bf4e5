/*
 * Holds an immutable snapshot of the device's network state: type, connection flag, carrier, the
 * elapsed-realtime moment it was taken, and an optional signal strength. capture() builds it from
 * device queries. The snapshot can travel as a Parcel, where writeToParcel and the Parcel
 * constructor must keep the same field order, or be turned into JSON for reports, singly with
 * toJson or as a list with toJsonArray. Because equality includes the timestamp, two snapshots of
 * an unchanged network taken at different moments are not equal.
 */
package com.netease.nimlib.network.info;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.netease.nimlib.SdkEnvironment;
import com.netease.nimlib.log.core.base.NimLog;
import com.netease.nimlib.report.time.ReportTimeUtils;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.DeviceInfoUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkInfo2 implements Parcelable, Serializable {

    private final Integer type;
    private final Boolean connected;
    private final String carrier;
    private final long elapsedRealtime;

    /**
     * Nullable: null means there is no reading. It is written to the Parcel as a flag byte and
     * left out of the JSON.
     */
    private final Integer signalStrength;

    public NetworkInfo2(Integer type, Boolean connected, String carrier, long elapsedRealtime, Integer signalStrength) {
        this.type = type;
        this.connected = connected;
        this.carrier = carrier;
        this.elapsedRealtime = elapsedRealtime;
        this.signalStrength = signalStrength;
    }

    public static NetworkInfo2 capture(Context context, Integer signalStrength) {
        int type = DeviceInfoUtils.getNetworkType(context);
        boolean isConnected = DeviceInfoUtils.isConnected(context);
        // The carrier is read through the SDK's global context rather than the context passed in,
        // while type and connection state use the argument.
        String carrier = DeviceInfoUtils.getCarrier(SdkEnvironment.getContext());
        // Uses the monotonic clock since boot, so values are comparable only within one boot and
        // are unaffected by wall-clock changes.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        return new NetworkInfo2(type, isConnected, carrier, elapsedRealtime, signalStrength);
    }

    public String getTypeName() {
        // A null type maps to an empty string instead of being looked up.
        return type == null ? "" : DeviceInfoUtils.getNetworkTypeName(type);
    }

    public String getCarrier() {
        return carrier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final NetworkInfo2 that = (NetworkInfo2) o;
        return elapsedRealtime == that.elapsedRealtime && Objects.equals(type, that.type) && Objects.equals(connected, that.connected) && Objects.equals(carrier, that.carrier) && Objects.equals(signalStrength, that.signalStrength);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, connected, carrier, elapsedRealtime, signalStrength);
    }

    @Override
    public String toString() {
        return "NIMNetworkInfo{" +
                "type=" + type +
                ", isConnected=" + connected +
                ", carrier='" + carrier + "'" +
                ", elapsedRealtime=" + elapsedRealtime +
                ", signalStrength=" + signalStrength +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.type);
        // Only Boolean.TRUE writes 1. Both FALSE and null write 0, so a null connected flag reads
        // back as false.
        dest.writeByte(this.connected == Boolean.TRUE ? (byte) 1 : (byte) 0);
        dest.writeString(this.carrier);
        dest.writeLong(this.elapsedRealtime);
        // A presence byte goes before the int because writeInt cannot carry null; the Parcel
        // constructor reads the same byte to decide whether an int follows.
        if (this.signalStrength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.signalStrength);
        }
    }

    public Integer getType() {
        return type;
    }

    public NetworkInfo2(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one side
        // without the other shifts every later field.
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.connected = in.readByte() != 0;
        this.carrier = in.readString();
        this.elapsedRealtime = in.readLong();
        if (in.readByte() == 0) {
            this.signalStrength = null;
        } else {
            this.signalStrength = in.readInt();
        }
    }

    public JSONObject toJson(boolean precise) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null type, flag or carrier is
            // simply absent from the output.
            json.put("type", type);
            json.put("isConnected", connected);
            json.put("carrier", carrier);
            // A zero or negative timestamp is reported as 0 instead of being converted; precise is
            // passed straight through to the conversion.
            json.put("time", elapsedRealtime > 0 ? ReportTimeUtils.convert(precise, elapsedRealtime) : 0L);

            if (signalStrength != null) {
                json.put("signalStrength", signalStrength);
            }
        } catch (Exception e) {
            // A failure is logged, and the partly filled object is still returned rather than
            // thrown.
            NimLog.error("NIMNetworkInfo", "NIMNetworkInfo toJson error. " + e);
        }
        return json;
    }

    public static JSONArray toJsonArray(boolean precise, Collection<NetworkInfo2> networkInfoList) {
        JSONArray jsonArray = new JSONArray();

        // An empty collection yields an empty array. Null elements are skipped, so the array can
        // be shorter than the input.
        if (!CollectionUtils.isEmpty(networkInfoList)) {
            for (NetworkInfo2 networkInfo : networkInfoList) {
                if (networkInfo == null) {
                    continue;
                }

                jsonArray.put(networkInfo.toJson(precise));
            }
        }
        return jsonArray;
    }

    public static final Parcelable.Creator<NetworkInfo2> CREATOR = new Parcelable.Creator<NetworkInfo2>() {
        @Override
        public NetworkInfo2 createFromParcel(Parcel source) {
            return new NetworkInfo2(source);
        }

        @Override
        public NetworkInfo2[] newArray(int size) {
            return new NetworkInfo2[size];
        }
    };
}
