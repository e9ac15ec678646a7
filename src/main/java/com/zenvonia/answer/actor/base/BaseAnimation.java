/*
 * A scene2d actor that plays a Spine skeleton animation. init builds the animation state, skeleton
 * and renderer from the skeleton data and records the root bone's setup scale and rotation. act
 * advances the animation state by the frame delta. draw places the skeleton at the actor position
 * plus the offset, applies the current animations, then sets the root bone from the actor's
 * rotation and scale combined with the recorded base values, and renders it. All other methods
 * rely on init having run, either through the data constructor or by a direct call after the
 * no-argument constructor.
 */
package com.zenvonia.answer.actor.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class BaseAnimation extends Actor
{

    /**
     * Root bone setup scale captured in init; draw multiplies the actor's scale by it, so actor
     * scale 2 with base 0.5 draws the root at 1.
     */
    protected float baseScaleX = 1;
    protected float baseScaleY = 1;
    /**
     * Added to the actor's rotation on every draw; setBaseRotation can replace it.
     */
    protected float baseRotation = 0;

    /**
     * Shifts the skeleton away from the actor position; it only changes through addDrawOffset,
     * which keeps adding to it.
     */
    protected float drawOffsetX = 0;
    protected float drawOffsetY = 0;
    //骨骼动画状态机
    protected AnimationState state;
    //骨骼动画数据
    protected AnimationStateData animationStateData;
    //骨骼动画图片
    protected Skeleton skeleton;
    //动画渲染
    private SkeletonRenderer renderer;
    /**
     * Reused on every draw to hold the tinted color, so no Color is allocated per frame.
     */
    private Color drawColor = new Color();

    public BaseAnimation()
    {
    }

    public BaseAnimation(SkeletonData skeletonData)
    {
        init(skeletonData);
    }

    public void init(SkeletonData skeletonData)
    {
        // Runs only once; later calls with other skeleton data are ignored.
        if (animationStateData == null)
        {
            animationStateData = new AnimationStateData(skeletonData);
            state = new AnimationState(animationStateData);
            skeleton = new Skeleton(skeletonData);
            renderer = new SkeletonRenderer();
            // Read before any animation is applied, so these are the root bone's setup-pose
            // values.
            baseScaleX = skeleton.getRootBone().getScaleX();
            baseScaleY = skeleton.getRootBone().getScaleY();
            baseRotation = skeleton.getRootBone().getRotation();
        }
    }

    public void setAnimation(int trackIndex, String animationName, boolean loop)
    {
        state.setAnimation(trackIndex, animationName, loop);
    }

    public float getAnimationDuration(String animationName)
    {
        return animationStateData.getSkeletonData().findAnimation(animationName).getDuration();
    }


    public boolean checkAnimation(String animationName)
    {
        return animationStateData.getSkeletonData().findAnimation(animationName) != null;
    }

    ;

    public boolean checkAnimationCurrName(String animationName)
    {
        // Looks at track 0 only, like currentAni.
        return state.getCurrent(0).getAnimation().getName().equals(animationName);
    }

    ;

    public Animation currentAni()
    {
        return state.getCurrent(0).getAnimation();
    }

    ;

    public void setMix(String from, String to, float duration)
    {
        // Sets the blend time used when setAnimation switches directly from one of these
        // animations to the other.
        animationStateData.setMix(from, to, duration);
    }

    ;

    public void setDefaultMix(float duration)
    {
        animationStateData.setDefaultMix(duration);
    }

    ;

    public void addStateListener(AnimationState.AnimationStateListener listener)
    {
        state.addListener(listener);
    }

    ;

    public void removeStateListener(AnimationState.AnimationStateListener listener)
    {
        state.removeListener(listener);
    }

    public void setTimeScale(float timeScale)
    {
        state.setTimeScale(timeScale);
    }

    public boolean getFilpX()
    {
        return skeleton.getFlipX();
    }

    public void setFlip(boolean flipX, boolean flipY)
    {
        skeleton.setFlip(flipX, flipY);
    }

    public Skeleton getSkeleton()
    {
        return skeleton;
    }

    ;

    public void clearStateListener()
    {
        state.clearListeners();
    }

    public void setSkin(String skinName)
    {
        if (skeleton.getData().findSkin(skinName) != null)
        {
            skeleton.setSkin(skinName);
            // Resetting slots makes the new skin's attachments show; an unknown skin name leaves
            // the current skin untouched.
            skeleton.setSlotsToSetupPose();
        }
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // Only moves track times forward; the pose itself is applied in draw.
        state.update(delta);
    }

    //添加偏移值，持续叠加
    public void addDrawOffset(float x, float y)
    {
        drawOffsetX += x;
        drawOffsetY += y;
    }

    ;

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        skeleton.setPosition(getX() + drawOffsetX, getY() + drawOffsetY);
        state.apply(skeleton);
        // Set after apply, so the actor's rotation and scale replace any root bone values keyed in
        // the animation.
        skeleton.getRootBone().setRotation(baseRotation + getRotation());
        skeleton.getRootBone().setScaleX(getScaleX() * baseScaleX);
        skeleton.getRootBone().setScaleY(getScaleY() * baseScaleY);
        // Must run after the root bone changes, or the renderer would draw stale bone positions.
        skeleton.updateWorldTransform();
        drawAnimation(batch, parentAlpha);
    }

    private void drawAnimation(Batch batch, float parentAlpha)
    {
        // Saved because the renderer can switch blend modes per slot; restoring them keeps later
        // actors in the batch unaffected.
        int srcFunc = batch.getBlendSrcFunc();
        int dstFunc = batch.getBlendDstFunc();
        int srcFuncAlpha = batch.getBlendSrcFuncAlpha();
        int dstFuncAlpha = batch.getBlendDstFuncAlpha();
        // Multiplying by parentAlpha lets group fades reach the skeleton: alpha 0.8 inside a
        // parent at 0.5 draws at 0.4.
        drawColor.set(this.getColor().r, this.getColor().g, this.getColor().b, this.getColor().a * parentAlpha);
        skeleton.setColor(drawColor);
        // The batch passed to draw must be a PolygonSpriteBatch, or the cast throws.
        renderer.draw((PolygonSpriteBatch) batch, skeleton);
        batch.setBlendFunctionSeparate(srcFunc, dstFunc, srcFuncAlpha, dstFuncAlpha);
    }

    public void setBaseRotation(float baseRotation)
    {
        this.baseRotation = baseRotation;
    }
}
