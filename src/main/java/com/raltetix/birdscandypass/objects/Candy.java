/*
 * A 16 by 16 candy that falls under World.gravity until it reaches the floor at y 64, where it is
 * clamped, stopped and marked as no longer in the air. Its bounds are re-centred on its position
 * at every update. hitBrick reflects the candy's velocity according to which side of the brick it
 * struck, and plays the collision sound on every call.
 */
package com.raltetix.birdscandypass.objects;

import android.util.Log;

import com.raltetix.birdscandypass.Assets;
import com.raltetix.birdscandypass.World;
import com.raltetix.framework.DynamicGameObject;

public class Candy extends DynamicGameObject {
    public final static float CANDY_WIDTH = 16;
    public final static float CANDY_HEIGHT = 16;

    /**
     * Once this is true, hitBrick stops changing the velocity, and nothing in this class resets
     * it.
     */
    public boolean wasHit = false;

    public boolean candyInAir;

    public Candy(float x, float y) {
        super(x, y, CANDY_WIDTH, CANDY_HEIGHT);
    }

    public void update() {
        // Any position at or below 64 is snapped onto that height, so the candy never sinks below
        // the floor.
        if(position.y > 64){
            velocity.add(World.gravity.x, World.gravity.y);
            position.add(velocity.x, velocity.y);
        }
        else {
            position.y = 64;
            velocity.set(0,0);
            candyInAir = false;
        }
        // 캔디에 대한 boundary. // lower left 한 체로 position과 같이..
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
    }

    public void hitBrick(Brick brick){

        if(!wasHit) {
            if (brick.top) {
                // The candy lands on a top brick when its centre is at or above the brick's upper
                // face and it is moving down. The y velocity is flipped and the candy is set to
                // rest on the face. For a brick at y 100, the candy is placed at 100 + 16 + 8 =
                // 124.
                if (position.y >= brick.position.y + Brick.BRICK_HEIGHT / 2 && velocity.y < 0) {
                    velocity.y = -velocity.y;
                    position.y = brick.position.y + Brick.BRICK_HEIGHT / 2 + CANDY_HEIGHT / 2;
                    wasHit = true;
                    Log.d("shot: ", "" + velocity.y);
                } else if ((velocity.x > 0 && position.x <= brick.position.x) || (velocity.x < 0 && position.x >= brick.position.x)){
                    velocity.x = -velocity.x;
                    wasHit = true;
                }
                else {
                    // This branch does not set wasHit, so the same candy can still bounce off a
                    // later brick.
                    velocity.y = -velocity.y;
                    position.y = brick.position.y + Brick.BRICK_HEIGHT / 2 + CANDY_HEIGHT / 2;
                }
            } else {
                if ((velocity.x > 0 && position.x <= brick.position.x) || (velocity.x < 0 && position.x >= brick.position.x)){
                    velocity.x = -velocity.x;
                    wasHit = true;
                }
            }
        }
        Assets.playCollision();
    }
}
