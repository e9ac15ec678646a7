package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;

/**
 * Attachment loader that takes a skeleton's region attachments from its atlas.
 */
public class MAtlasAttachmentLoader extends AtlasAttachmentLoader {

    public MAtlasAttachmentLoader(TextureAtlas atlas) {
        super(atlas);
    }
}
