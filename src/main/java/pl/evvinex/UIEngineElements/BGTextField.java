/*
 * Draws a textured rectangle with a string centered on it, and can run a short scale animation
 * that shrinks both and brings them back. The constructor copies position and size from a Space
 * into the inherited fields and builds the sprite and the text layout. update re-applies those
 * fields to the sprite, and draw renders the sprite and then the text in one sprite batch.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class BGTextField extends Widget implements WidgetInterface {
    private Sprite sprite;
    private GlyphLayout layout;
    private BitmapFont font;
    private int animationFrames = 6;
    private int frame = 0;
    private boolean isListener;
    private boolean animation;
    private String text;
    private OnClickListener listener;
    public BGTextField(Space s, Texture t, String tx, BitmapFont bf) {
        this.x = s.getX();
        this.y = s.getY();
        this.width = s.getWidth();
        this.height = s.getHeight();
        sprite = new Sprite(t);
        sprite.setBounds(x, y, width, height);
        this.font = bf;
        layout = new GlyphLayout();
        layout.setText(font, tx);
        text = tx;
        sprite.setOriginCenter();
    }

    @Override
    public void update(float dx, float dy) {
        sprite.setBounds(x, y, width, height);
    }

    @Override
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects effects) {
        renderer.beginSpriteBatch();
        if (animation) {
            frame++;
            // Maps frames 0 to 6 to a scale that goes from 1 down to 0.9 and back. Frame 1 gives a
            // = -0.667, then 0.333, then 0.967. Frame 3 gives a = 0 and takes the else branch, so
            // 0.9. Frame 6 gives 1.0.
            float a = (float) frame / animationFrames;
            a -= 0.5f;
            a *= 2;
            if (a < 0) {
                a += 1;
                a *= -0.100000024f;
                a += 1f;
            } else {
                a *= 0.100000024f;
                a += 0.9f;
            }
            sprite.setScale(a);
            font.getData().setScale(a);
            layout.setText(font, text);
            // The check comes after scaling, so frame 7 first computes 1.033 and then both scales
            // are reset to 1 in the same call.
            if (frame > animationFrames) {
                animation = false;
                sprite.setScale(1);
                font.getData().setScale(1);
                layout.setText(font, text);
            }
        }
        sprite.draw(renderer.batch);
        font.draw(renderer.batch, text, x + width / 2 - layout.width / 2, y + height / 2 + layout.height / 2);
        // The scale is kept on the BitmapFont passed in, so it is put back to 1 for any other text
        // drawn with that font.
        font.getData().setScale(1);
    }
}
