/*
 * Particle actor that adds nothing of its own and only forwards its three constructor forms to
 * BaseParticle: a loaded ParticleEffect, an effect file with a TextureAtlas and prefix, or an
 * effect with an emitter name.
 */
package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.answer.actor.base.BaseParticle;

public class CompleteParticle  extends BaseParticle{

    public CompleteParticle(ParticleEffect particleEffect) {
        super(particleEffect);
    }

    public CompleteParticle(String effectFile, TextureAtlas textureAtlas, String atlasPrefix) {
        super(effectFile, textureAtlas, atlasPrefix);
    }

    public CompleteParticle(ParticleEffect particleEffect, String emitterName) {
        super(particleEffect, emitterName);
    }

}
