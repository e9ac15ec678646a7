/*
 * Particle actor that only forwards to BaseParticle, taking a loaded ParticleEffect, an effect
 * file with a TextureAtlas and atlas prefix, or an effect with an emitter name.
 */
package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.answer.actor.base.BaseParticle;

public class LoadProcessParticle extends BaseParticle {

    public LoadProcessParticle(ParticleEffect particleEffect) {
        super(particleEffect);
    }

    public LoadProcessParticle(String effectFile, TextureAtlas textureAtlas, String atlasPrefix) {
        super(effectFile, textureAtlas, atlasPrefix);
    }

    public LoadProcessParticle(ParticleEffect particleEffect, String emitterName) {
        super(particleEffect, emitterName);
    }

}
