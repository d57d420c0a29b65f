/*
 * Holds a room's id and display name and carries them between components as a Parcelable;
 * ChatMainActivity reads a list of them from the "chatrooms" extra. The Parcel constructor must
 * read the two strings in the same order that writeToParcel writes them.
 */
package com.quasato.RADYO;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Chat odası hakkındaki verileri tutan sınıf.
 */
public class ChatRoom implements Parcelable {

  public String roomId;
  public String roomName;

  /**
   * Both setters return this, so calls can be chained.
   */
  public ChatRoom setRoomId(String roomId) {
    this.roomId = roomId;
    return this;
  }

  public ChatRoom setRoomName(String roomName) {
    this.roomName = roomName;
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(roomId);
    dest.writeString(roomName);
  }

  public static final Parcelable.Creator<ChatRoom> CREATOR = new Parcelable.Creator<ChatRoom>() {

    @Override
    public ChatRoom createFromParcel(Parcel in) {
      return new ChatRoom(in);
    }

    @Override
    public ChatRoom[] newArray(int size) {
      return new ChatRoom[size];
    }
  };

  public ChatRoom(Parcel in) {
    roomId = in.readString();
    roomName = in.readString();
  }
  public ChatRoom() {
  }

}
