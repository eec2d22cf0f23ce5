// Stand-in for play-services-tapandpay's UserAddress, which no registry serves: the builder
// setters the app calls; parcelled inside CreatePushTokenizeSessionRequest.
package com.google.android.gms.tapandpay.issuer;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAddress implements Parcelable {
    public static final Parcelable.Creator<UserAddress> CREATOR = new Parcelable.Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel source) {
            UserAddress address = new UserAddress();
            address.name = source.readString();
            address.address1 = source.readString();
            address.address2 = source.readString();
            address.locality = source.readString();
            address.postalCode = source.readString();
            address.countryCode = source.readString();
            address.phoneNumber = source.readString();
            return address;
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };

    String name, address1, address2, locality, postalCode, countryCode, phoneNumber;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final UserAddress address = new UserAddress();

        public Builder setName(String v) { address.name = v; return this; }
        public Builder setAddress1(String v) { address.address1 = v; return this; }
        public Builder setAddress2(String v) { address.address2 = v; return this; }
        public Builder setLocality(String v) { address.locality = v; return this; }
        public Builder setPostalCode(String v) { address.postalCode = v; return this; }
        public Builder setCountryCode(String v) { address.countryCode = v; return this; }
        public Builder setPhoneNumber(String v) { address.phoneNumber = v; return this; }
        public UserAddress build() { return address; }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings go into the parcel bare and in this order, and CREATOR reads them back in the
     * same order; the library's UserAddress is a SafeParcelable whose fields carry ids.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(locality);
        dest.writeString(postalCode);
        dest.writeString(countryCode);
        dest.writeString(phoneNumber);
    }
}
