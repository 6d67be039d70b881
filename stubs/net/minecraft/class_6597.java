// Stand-in for Minecraft's ChunkBuilderMode: none.
package net.minecraft;

public enum class_6597 { field_34790 }
