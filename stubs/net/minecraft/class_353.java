// Stand-in for Minecraft's OptionListWidget: its widgets, two to a row.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_353 extends class_339 implements class_4069 {
	private final List<class_339> widgets = new ArrayList<>();

	public class_353() { super(class_2561.method_43470("")); }
	public List<?> method_25396() { return widgets; }

	public void method_20407(class_339 first, class_339 second) {
		widgets.add(first);
		widgets.add(second);
	}
}
