/*
 * Particle actor with no behaviour of its own. Its three constructors forward a loaded effect, an
 * effect file with an atlas and prefix, or an effect with an emitter name unchanged to
 * BaseParticle.
 */
package com.zenvonia.answer.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zenvonia.answer.actor.base.BaseParticle;

public class WinCoinParticle extends BaseParticle {
    public WinCoinParticle(ParticleEffect particleEffect) {
        super(particleEffect);
    }

    public WinCoinParticle(String effectFile, TextureAtlas textureAtlas, String atlasPrefix) {
        super(effectFile, textureAtlas, atlasPrefix);
    }

    public WinCoinParticle(ParticleEffect particleEffect, String emitterName) {
        super(particleEffect, emitterName);
    }
}
