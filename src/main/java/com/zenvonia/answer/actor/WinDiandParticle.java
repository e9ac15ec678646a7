/*
 * Particle actor that adds nothing to BaseParticle. Each of its three constructors forwards its
 * arguments unchanged: a loaded effect, an effect file with an atlas and prefix, or an effect with
 * an emitter name.
 */
package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.answer.actor.base.BaseParticle;

public class WinDiandParticle extends BaseParticle {
    public WinDiandParticle(ParticleEffect particleEffect) {
        super(particleEffect);
    }

    public WinDiandParticle(String effectFile, TextureAtlas textureAtlas, String atlasPrefix) {
        super(effectFile, textureAtlas, atlasPrefix);
    }

    public WinDiandParticle(ParticleEffect particleEffect, String emitterName) {
        super(particleEffect, emitterName);
    }
}
