/*
 * Particle actor that adds no behaviour to BaseParticle. Its three constructors pass their
 * arguments unchanged to the matching base form: a loaded effect, an effect file with an atlas and
 * prefix, or an effect with an emitter name.
 */
package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.answer.actor.base.BaseParticle;

public class ProcessParticle extends BaseParticle {
    public ProcessParticle(ParticleEffect particleEffect) {
        super(particleEffect);
    }

    public ProcessParticle(String effectFile, TextureAtlas textureAtlas, String atlasPrefix) {
        super(effectFile, textureAtlas, atlasPrefix);
    }

    public ProcessParticle(ParticleEffect particleEffect, String emitterName) {
        super(particleEffect, emitterName);
    }
}
