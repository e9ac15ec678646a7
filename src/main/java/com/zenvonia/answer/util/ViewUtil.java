/*
 * Picks a virtual stage size from the screen's aspect ratio against a 720×1280 portrait design,
 * then moves or scales actors to fit it. init must run first: the other methods branch on isView
 * but recompute the stretched dimension from Gdx.graphics each time.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * 视图工具类 用来缩放舞台和拉伸素材利用率
 * 
 *
 */
public class ViewUtil {

	/** 缩放标示 true：上下拉伸 false：左右拉伸 */
	public static boolean isView;

	/** 宽 */
	public static float width;
	
	/** 高 */
	public static float height;
	
	/**
	 * 初始化方法
	 */
	public static void init(){
		//获取屏幕长宽
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		float v = w/h;
		// Wider than 9:16 keeps height 1280, so 1200×1920 gives width 800. Otherwise width stays
		// 720, so 1080×2340 gives height 1560; exactly 9:16 lands here.
		if (v > (9f / 16f)) {
			isView = false;
			// 左右拉伸
			width = 1280f / Gdx.graphics.getHeight()* Gdx.graphics.getWidth();
			height = 1280f;
		} else {
			isView = true;
			// 上下拉伸
			width = 720f;
			height = 720f / Gdx.graphics.getWidth()* Gdx.graphics.getHeight();
		}
	}
		
	/**
	 * 让视图对象置顶
	 * 
	 * @param a
	 *            :view
	 */
	public static void top(Actor a) {
		if (isView) {
			a.setY(720f / Gdx.graphics.getWidth()
					* Gdx.graphics.getHeight()
					- a.getHeight());
		} else {
			a.setScale(1280f / Gdx.graphics.getHeight() * Gdx.graphics.getWidth() / 720f * 0.9374f);
			a.setY(40 - (a.getScaleY() * 60f - 60) / 2, Align.center);
			a.setX(-(a.getScaleX() * 720f - 720) / 2);
		}
	}
	
	public static void top_coin(Actor a) {
		if (isView) {
			// Centres the 1280 design in the taller stage, then drops 70: height 1560 gives
			// 1280+140-70 = 1350.
			a.setY((1280f + ( (720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight()) -1280f)/2 )-70 );
		}
	}

	/**
	 * 让视图对象置底
	 * 
	 * @param a
	 *            ：view
	 */
	public static void bottom(Actor a) {
		if (isView) {
			a.setY(0);
		} else {
			// Centres a 720-wide block: width 800 gives x 40.
			a.setX((1280f / Gdx.graphics.getHeight() * Gdx.graphics.getWidth()- 720f) / 2);
		}
	}

	/**
	 * 让视图居中
	 * 
	 * @param a
	 *            ：view
	 */
	public static void center(Actor a) {
		if (isView) {
			// Scales the centre by the stage-to-design ratio: 640 becomes 780 when height is 1560.
			a.setY(a.getY(Align.center)
					* (720f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() / 1280f),
					Align.center);
		} else {
			a.setX(a.getX(Align.center)
					* (1280f / Gdx.graphics.getHeight() * Gdx.graphics.getWidth() / 720f),
					Align.center);
		}
	}

	/**
	 * 让图集对象居中
	 * 
	 * @param a
	 *            ：view
	 */
	public static void center_g(Actor a) {
		if (isView) {
			a.setY((720f / Gdx.graphics.getWidth()* Gdx.graphics.getHeight()- 1280) / 2);
		} else {
			a.setX((1280f / Gdx.graphics.getHeight()* Gdx.graphics.getWidth() - 720) / 2);
		}
	}

	/**
	 * 设置视图背景居中
	 * 
	 * @param a
	 *            :view
	 */
	public static void center_bg(Actor a) {
		if (isView) {
			a.setScale(720f / Gdx.graphics.getWidth()* Gdx.graphics.getHeight() / 1280f);
			a.setY(720f / Gdx.graphics.getWidth()* Gdx.graphics.getHeight() / 2, Align.center);
		} else {
			a.setScale(1280f / Gdx.graphics.getHeight()* Gdx.graphics.getWidth() / 720f);
			a.setX(1280f / Gdx.graphics.getHeight()* Gdx.graphics.getWidth() / 2, Align.center);
		}

	}

}
