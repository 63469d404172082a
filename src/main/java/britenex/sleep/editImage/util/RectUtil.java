/*
 * In-place helpers for Android rectangles: scaleRect grows or shrinks a RectF about its centre,
 * rotateRect moves its centre around a pivot, and the expand methods enlarge rectA so that rectB
 * fits below it. Each changes only its first argument and returns nothing.
 */
package britenex.sleep.editImage.util;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtil {

    public static void scaleRect(RectF orgiRect,float orgiScale) {
        float rectWidth =orgiRect.width();
        float rectHeight =orgiRect.height();
        // Half of the size change goes on each side: width 100 at scale 1.5 gives moveX 25, so the
        // width becomes 150.
        float moveX =(rectWidth*orgiScale-rectWidth)/2;
        float moveY =(rectHeight*orgiScale-rectHeight)/2;
        orgiRect.left -=moveX;
        orgiRect.top -=moveY;
        orgiRect.right +=moveX;
        orgiRect.bottom +=moveY;
    }

    public static void rotateRect(RectF orgiRect,float px,float py, float orgiRotate) {
        float rectCenterX =orgiRect.centerX();
        float rectCenterY =orgiRect.centerY();
        float roSin = (float)Math.sin(Math.toRadians(orgiRotate));
        float roCos = (float)Math.cos(Math.toRadians(orgiRotate));
        float dx = rectCenterX -px;
        float dy = rectCenterY -py;
        // Only the centre moves and the size stays; centre (10,0) rotated 90 degrees about (0,0)
        // lands at (0,10).
        float moveX =px+dx*roCos-dy*roSin - rectCenterX;
        float moveY =py+dx*roSin+dy*roCos - rectCenterY;
        orgiRect.offset(moveX,moveY);
    }


    //保证rectA包含rectB
    public static void expandRectF(RectF rectA,RectF rectB,int dp){
        if(rectA==null||rectB==null){
            return;
        }
        float leftX =rectA.left;
        float topY  =rectA.top;
        float rightX=rectA.right;
        float bottomY=rectA.bottom;
        if(rectA.width()<=rectB.width()){
            rightX=leftX+rectB.width();
        }
        bottomY=bottomY+(dp+rectB.height());
        rectA.set(leftX,topY,rightX,bottomY);
    }

    public static void expandRect(Rect rectA,Rect rectB,int dp){
        if(rectA==null||rectB==null){
            return;
        }
        int leftX =rectA.left;
        int topY  =rectA.top;
        int rightX=rectA.right;
        int bottomY=rectA.bottom;
        if(rectA.width()<=rectB.width()){
            rightX=leftX+rectB.width();
        }
        // The bottom always grows by dp plus rectB's height, counted as at least 60 here; a null
        // argument leaves both rects unchanged.
        bottomY=bottomY+(dp+Math.max(rectB.height(),60));
        rectA.set(leftX,topY,rightX,bottomY);
    }

}
