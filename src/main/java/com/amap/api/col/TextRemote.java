/*
 * Text overlay contract that adds text content, font size and color, background color, typeface
 * and padding to the full OverlayDelegate contract. setPadding sets both paddings at once, while
 * getPaddingX and getPaddingY read them separately. Every method declared here throws
 * RemoteException.
 */
package com.amap.api.col;

import android.graphics.Typeface;
import android.os.RemoteException;

public interface TextRemote extends OverlayDelegate {

    void setText(String text) throws RemoteException;
    String getText() throws RemoteException;
    void setFontSize(int size) throws RemoteException;
    int getFontSize() throws RemoteException;
    void setFontColor(int color) throws RemoteException;
    int getFontColor() throws RemoteException;
    void setBackgroundColor(int color) throws RemoteException;
    int getBackgroundColor() throws RemoteException;
    void setTypeface(Typeface typeface) throws RemoteException;
    Typeface getTypeface() throws RemoteException;
    void setPadding(int paddingX, int paddingY) throws RemoteException;
    int getPaddingX() throws RemoteException;
    int getPaddingY() throws RemoteException;
}
