/*
 * A scene2d action that moves its actor along a Bezier curve over the action's duration. The
 * setBezier overloads build a cubic curve from four points or a quadratic one from three, along
 * with an alignment. Each update samples the curve at the interpolated percent and places the
 * chosen aligned point of the actor there. setBezier has to be called before the action first
 * updates.
 */
package com.zenvonia.answer.actor.base;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

public class BezierMoveAction extends TemporalAction
{

    private Bezier<Vector2> vector2Bezier;
    private int align;
    /**
     * Output vector reused by valueAt on each update, so stepping allocates nothing.
     */
    Vector2 tempPositon = new Vector2();


    public void setBezier(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
    {
        setBezier(new Vector2(x0, y0), new Vector2(x1, y1), new Vector2(x2, y2), new Vector2(x3, y3));
    }

    public void setBezier(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, int align)
    {
        setBezier(new Vector2(x0, y0), new Vector2(x1, y1), new Vector2(x2, y2), new Vector2(x3, y3), align);
    }

    public void setBezier(float x0, float y0, float x1, float y1, float x2, float y2, int align)
    {
        setBezier(new Vector2(x0, y0), new Vector2(x1, y1), new Vector2(x2, y2), align);
    }

    public void setBezier(Vector2 vector2A, Vector2 vector2B, Vector2 vector2C, Vector2 vector2D)
    {
        // Bottom-left matches the plain setPosition(x, y) meaning of the actor's lower-left
        // corner.
        setBezier(vector2A, vector2B, vector2C, vector2D, Align.bottomLeft);

    }

    public void setBezier(Vector2 vector2A, Vector2 vector2B, Vector2 vector2C, Vector2 vector2D, int align)
    {
        vector2Bezier = new Bezier<>();
        vector2Bezier.set(new Vector2[]{vector2A, vector2B, vector2C, vector2D});
        this.align = align;
    }

    public void setBezier(Vector2 vector2A, Vector2 vector2B, Vector2 vector2C, int align)
    {
        vector2Bezier = new Bezier<>();
        vector2Bezier.set(new Vector2[]{vector2A, vector2B, vector2C});
        this.align = align;
    }


    @Override
    protected void update(float percent)
    {
        // Percent 0 gives the first point and 1 the last; at 0.5 the quadratic (0,0), (100,200),
        // (200,0) gives (100,100).
        tempPositon = vector2Bezier.valueAt(tempPositon, percent);
        // align picks which point of the actor lands on the curve; Align.center moves its centre
        // along it.
        actor.setPosition(tempPositon.x, tempPositon.y, align);
    }
}
