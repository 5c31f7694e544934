/*
 * Client-only entry point that registers a config screen factory, so the mod's config opens as a
 * PearityConfigScreen with the calling screen passed as its parent.
 */
package com.evrovia.pearity;

import com.evrovia.pearity.screen.PearityConfigScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = Pearity.MODID, dist = Dist.CLIENT)
public class PearityClient {
    public PearityClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class,
            (mc, parent) -> new PearityConfigScreen(parent));
    }
}
