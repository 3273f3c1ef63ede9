// Stand-in: declares the platform's Message parcelable for aidl.
package android.os;

parcelable Message;
