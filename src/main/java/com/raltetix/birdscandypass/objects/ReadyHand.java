/*
 * Static state for an animated tutorial finger; the caller picks which step to call each frame
 * from the flags. initialize sets the start pose, and waiting clears FINGER_WAITING on the 21st
 * call. minimize shrinks the zoom from 2 toward 1 in steps of 0.05, nudging the finger down-left,
 * then sets the touched and moving flags. moving slides the finger right and up until X reaches
 * 250, and waitingAgain then pauses before calling initialize, so the animation loops.
 */
package com.raltetix.birdscandypass.objects;

public class ReadyHand {
    public static float FINGER_X;
    public static float FINGER_Y;
    public static float FINGER_WIDTH;
    public static float FINGER_HEIGHT;
    public static float FINGER_ZOOM;
    public static float FINGER_ANGLE;
    public static boolean FINGER_TOUCHED;
    public static boolean FINGER_MOVING;
    public static boolean FINGER_WAITING;

    public static int waitingNumber;


    public static void initialize(){
        FINGER_X = 130;
        FINGER_Y = 190;
        FINGER_WIDTH = 24;
        FINGER_HEIGHT = 34;
        FINGER_ZOOM = 2;
        FINGER_ANGLE = 45;
        FINGER_TOUCHED = false;
        FINGER_MOVING = false;
        FINGER_WAITING = true;
        waitingNumber = 0;
    }

    public static void waiting(){
        if(waitingNumber < 20){
            waitingNumber++;
        }
        else{
            waitingNumber = 0;
            FINGER_WAITING = false;
        }
    }

    public static void minimize(){
        // About 20 calls take the zoom from 2 down to 1; the final else clamps away any
        // floating-point leftover.
        if(FINGER_ZOOM > 1){
            FINGER_ZOOM -= 0.05f;
            FINGER_X -= 1;
            FINGER_Y -= 1;
        }
        else{
            FINGER_ZOOM = 1;
            FINGER_TOUCHED = true;
            FINGER_MOVING = true;
        }
    }

    public static void moving(){
        if(FINGER_X < 250) {
            FINGER_X += 5;
            FINGER_Y += 3;
            // Past 160 the finger moves 8 per call, tilts and drops the touched flag as if lifting
            // off. Past 190 it also grows and tilts faster, and past 230 it tilts faster again.
            if(FINGER_X > 160) {
                FINGER_ANGLE -= 3.9f;
                FINGER_X += 3;
                if (FINGER_TOUCHED) FINGER_TOUCHED = false;
            }
            if(FINGER_X > 190){
                FINGER_ZOOM += 0.08f;
                FINGER_ANGLE -= 1.3f;
            }
            if(FINGER_X > 230){
                FINGER_ANGLE -= 2f;
            }
        }
        else{
                waitingAgain();
        }
    }

    public static void waitingAgain() {
        if (waitingNumber < 20) {
            waitingNumber++;
        } else {
            waitingNumber = 0;
            initialize();
        }
    }
}
