/*
 * Builds libGDX actor trees from a parsed JSON layout. createGroup starts at the root node, and
 * create walks the tree depth first. Each node's type picks an Image, Label, plain Actor or Group;
 * a Group builds its children in order, and then shared properties are applied to each actor.
 * Images look up their regions in the layout's plist sheets, and all labels share one default
 * BitmapFont. The JSON and sheets are only read, so each call yields a separate tree.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.zenvonia.answer.util.plist.PlistAtlas;

/**
 * A loaded layout: the JSON tree of actors and the plist sheets its images come from. Each
 * createGroup() call builds a new actor tree.
 */
public class ManagerUIEditor {
	/**
	 * Created for the first label any layout builds, then shared by every later label.
	 */
	private static BitmapFont font;
	private final JsonValue root;
	private final Array<PlistAtlas> atlases;

	public ManagerUIEditor(JsonValue root, Array<PlistAtlas> atlases) {
		this.root = root;
		this.atlases = atlases;
	}

	public Group createGroup() {
		// The cast holds only when the root node's type is Group or absent; an Image, Label or
		// Actor root throws ClassCastException.
		return (Group) create(root);
	}

	private Actor create(JsonValue node) {
		// Any type other than Image, Label or Actor, including a missing type, becomes a Group.
		String type = node.getString("type", "Group");
		Actor actor;
		if (type.equals("Image")) {
			// An image node without an image key uses the region named white.
			actor = new Image(findRegion(node.getString("image", "white")));
		} else if (type.equals("Label")) {
			if (font == null) {
				font = new BitmapFont();
			}
			Label label = new Label(node.getString("text", ""), new Label.LabelStyle(font, Color.WHITE));
			// Labels default to 1.6 times the font's size and centred text. They ignore touches
			// unless the node's touchable key, applied further down, says otherwise.
			label.setFontScale(node.getFloat("fontScale", 1.6f));
			String align = node.getString("align", "center");
			// Any align value other than left or right centres the text.
			label.setAlignment(align.equals("left") ? Align.left : align.equals("right") ? Align.right : Align.center);
			label.setTouchable(Touchable.disabled);
			actor = label;
		} else if (type.equals("Actor")) {
			actor = new Actor();
		} else {
			Group group = new Group();
			// Children are read from the children array in order, so later children are drawn on
			// top of earlier ones.
			for (JsonValue child = node.getChild("children"); child != null; child = child.next) {
				group.addActor(create(child));
			}
			actor = group;
		}
		actor.setName(node.getString("name", null));
		// Bounds are set before the origin because the default origin is the centre of those
		// bounds. A 100 by 40 node without originX and originY gets origin (50, 20).
		actor.setBounds(node.getFloat("x", 0), node.getFloat("y", 0), node.getFloat("width", 0), node.getFloat("height", 0));
		actor.setOrigin(node.getFloat("originX", actor.getWidth() / 2), node.getFloat("originY", actor.getHeight() / 2));
		actor.setScale(node.getFloat("scaleX", 1), node.getFloat("scaleY", 1));
		actor.setRotation(node.getFloat("rotation", 0));
		actor.setVisible(node.getBoolean("visible", true));
		if (node.has("color")) {
			// Color.valueOf reads a hex string such as FF0000FF.
			actor.setColor(Color.valueOf(node.getString("color")));
		}
		if (node.has("touchable")) {
			actor.setTouchable(node.getBoolean("touchable") ? Touchable.enabled : Touchable.disabled);
		}
		return actor;
	}

	/**
	 * Searches the sheets in the layout's order and takes the first match, so a name found in two
	 * sheets resolves to the earlier one; a name found in none throws.
	 */
	private TextureRegion findRegion(String name) {
		for (PlistAtlas atlas : atlases) {
			TextureRegion region = atlas.findRegion(name);
			if (region != null) {
				return region;
			}
		}
		throw new IllegalArgumentException("No image " + name + " in the layout's plist sheets");
	}
}
