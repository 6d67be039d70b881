// Stand-in for Minecraft's GameOptionsScreen: builds its option list and has the subclass add its options to it.
package net.minecraft;

public abstract class class_4667 extends class_437 {
	protected class_353 field_51824;

	protected class_4667(class_2561 title) { super(title); }
	protected abstract void method_60325();

	protected void method_25426() {
		field_51824 = method_37063(new class_353());
		method_60325();
	}
}
