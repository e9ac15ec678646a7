/*
 * Particle actor that passes three constructor forms to BaseParticle: a loaded effect, an effect
 * file with an atlas and prefix, or an effect with an emitter name.
 */
package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.answer.actor.base.BaseParticle;

public class TurnEndParticle extends BaseParticle {
    ParticleEffect particleEffect;
    public TurnEndParticle(ParticleEffect particleEffect) {
        // Passes a copy made by ParticleEffect's copy constructor, so this actor's emitters are
        // separate from those of the given effect.
        super(new ParticleEffect(particleEffect));

    }

    public TurnEndParticle(String effectFile, TextureAtlas textureAtlas, String atlasPrefix) {
        super(effectFile, textureAtlas, atlasPrefix);
    }

    public TurnEndParticle(ParticleEffect particleEffect, String emitterName) {
        super(particleEffect, emitterName);
    }
}
