/*
 * Draws a texture stretched over a given area, applying fade, rotation, flip and texture swapping
 * to one shared sprite. The constructor copies the space's bounds; without a texture, the sprite
 * is created later by setTexture. draw skips the sprite when it lies fully off screen and pushes
 * alpha into the sprite before rendering. setSmoothRotation records the start angle, target angle,
 * frame count and an interpolator curve shaped by the slope of the previous rotation.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Point;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.animations.Interpolator;
import pl.evvinex.UIEngine.animations.ready.BasicInterpolator2;
import pl.evvinex.UIEngine.animations.ready.SmoothSettableInterpolator;
import pl.evvinex.UIEngine.primitives.JDSprite;

/**
 * Widget that draws a texture
 */
public class Image extends Widget implements WidgetInterface {
    public Space space;
    public Texture texture;
    public JDSprite s;
    /**
     * Copied into the sprite's fade on every draw, so a change shows on the next frame.
     */
    public float alpha = 1;
    private boolean createdSprite;

    /**
     * Create image
     * @param space position and size
     * @param texture texture to draw, may be null
     */
    public Image(Space space, Texture texture){
        this.x = space.getX();
        this.y = space.getY();
        this.width = space.getWidth();
        this.height = space.getHeight();
        this.space = space;
        this.texture = texture;

        s = new JDSprite();

        if(texture != null) {
            s.sprite = new Sprite(texture);
            s.sprite.setBounds(x, y, width, height);

            createdSprite = true;
        }
    }

    @Override
    public void update(float dx, float dy) {
        // Copies the widget's current bounds onto the sprite so it follows moves and resizes.
        s.sprite.setBounds(x, y, width, height);
    }

    @Override
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects cameraEffects) {
        boolean should = true;

        // Culling uses the sprite's own bounds against the screen size.
        if(s.sprite.getX() > Gdx.graphics.getWidth()) should = false;
        if(s.sprite.getY() > Gdx.graphics.getHeight()) should = false;
        if(s.sprite.getX() + s.sprite.getWidth() < 0) should = false;
        if(s.sprite.getY() + s.sprite.getHeight() < 0) should = false;

        if(!should) return;

        s.fade = alpha;

        renderer.beginSpriteBatch();
        if(texture != null) renderer.render(s, cameraEffects);
    }

    private boolean rotation, flipX, flipY;

    /**
     * Set image rotation around a point
     * @param angle angle
     * @param rotationOrigin Rotation point
     */
    public void setRotation (float angle, Point rotationOrigin) {
        // Sprite origins are relative to the sprite's lower-left corner: a sprite at (100, 50)
        // rotated about (120, 70) gets origin (20, 20).
        s.sprite.setOrigin(rotationOrigin.x - s.sprite.getX(), rotationOrigin.y - s.sprite.getY());
        s.sprite.setRotation(angle);

        rotation = true;
    }

    /**
     * Rotate image around its center
     * @param angle Angle to set
     */
    public void setRotation(float angle){
        s.sprite.setOriginCenter();
        s.sprite.setRotation(angle);
    }

    private Interpolator interpolator;
    private int interpolatorFrames, interpolatorFrame;
    private float nextRotation, firstRotation;
    private boolean isInterpolator;

    public void setSmoothRotation(float angle, float speed){
        // An angle equal to this constant leaves the rotation state unchanged.
        if(angle != 9009909) {
            float previousSpan = Math.abs(nextRotation - firstRotation);

            float newSpan = s.sprite.getRotation();

            isInterpolator = true;

            newSpan = Math.abs(angle - s.sprite.getRotation());

            // Ratio of the previous rotation's span to the new one, used to rescale the old slope
            // to the new span.
            float pomocniczyMnoznik = (previousSpan / newSpan);

            if (interpolator == null) interpolator = new BasicInterpolator2();
            else { // slope of the running rotation at the current frame becomes the start of the new interpolator
                float dx = 0.01f;
                // Samples the old curve at the current progress and at 0.01 before it, maps both
                // to angles, and takes the slope between them.
                float x = ((float) interpolatorFrame / interpolatorFrames);

                float x1 = x - dx;
                float x2 = x;

                float y1 = interpolator.getValue(x1);
                float y2 = interpolator.getValue(x2);

                y1 = firstRotation + (nextRotation - firstRotation) * y1;
                y2 = firstRotation + (nextRotation - firstRotation) * y2;

                float dy = y2 - y1;
                float atan2 = (float) Math.atan2((y2 - y1), (x2 - x1));

                atan2 = (float) Math.atan2((dy * pomocniczyMnoznik) / newSpan, dx);

                if(dy == 0){
                    atan2 = 0;
                }
                // The slope's sign is flipped when the old target is above the current rotation.
                if(nextRotation > s.sprite.getRotation()){
                    atan2 = -atan2;
                }

                interpolator = new SmoothSettableInterpolator(-atan2, 0, 1, 0.5f, 30);
            }
            firstRotation = s.sprite.getRotation();

            nextRotation = angle;
            interpolatorFrame = 0;

            // Frames assume 60 per second: speed 0.5 gives 30 frames, and anything under one frame
            // is raised to 1.
            if ((interpolatorFrames = (int) ((speed) * 60f * 1)) < 1)
                interpolatorFrames = 1;
        }
    }

    /**
     * Set image texture
     * @param texture texture to set
     */
    public void setTexture(Texture texture){
        this.texture = texture;
        if(texture != null) {
            // An existing sprite keeps its bounds, rotation and flip and only swaps its texture; a
            // null texture leaves the old sprite in place.
            if (createdSprite) {
                s.sprite.setTexture(texture);
            } else {
                s.sprite = new Sprite(texture);
                s.sprite.setBounds(x, y, width, height);
                createdSprite = true;
            }
        }
    }

    /**
     * Set TextureRegion
     * @param textureRegion TextureRegion to set
     */
    public void setTexture(TextureRegion textureRegion){
        // Changes the region of the existing sprite.
        s.sprite.setRegion(textureRegion);
    }

    /**
     * Flip the image
     * @param flipX Flip horizontal
     * @param flipY Flip vertical
     */
    public void setFlip(boolean flipX, boolean flipY){
        this.flipX = flipX;
        this.flipY = flipY;

        s.sprite.setFlip(this.flipX, this.flipY);
    }
}
