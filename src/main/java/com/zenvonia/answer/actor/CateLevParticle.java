package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.answer.actor.base.BaseParticle;

/**
 * Adds no behaviour of its own; every constructor hands its arguments unchanged to BaseParticle.
 */
public class CateLevParticle extends BaseParticle {

    public CateLevParticle(ParticleEffect particleEffect) {
        super(particleEffect);
    }

    /**
     * Builds the effect from a particle file plus a texture atlas; atlasFile is passed straight
     * on.
     */
    public CateLevParticle(String particleFile, TextureAtlas textureAtlas, String atlasFile) {
        super(particleFile, textureAtlas, atlasFile);
    }

    /**
     * Reuses an already loaded effect; the file name is passed along with it.
     */
    public CateLevParticle(ParticleEffect particleEffect, String particleFile) {
        super(particleEffect, particleFile);
    }

}
