package diagram.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.editor.dialogs.NdeSaveAsDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The name a pasted copy gets in a library folder. */
class LibraryGroupTest {

    @Test
    void aCopyOfADiagramIsNumberedAndStaysADiagramFile(@TempDir java.nio.file.Path dir) throws Exception {
        String diagram = new Path("Diagram").addFileExtension(NdeSaveAsDialog.SupportedExtension).toString();
        Files.createFile(dir.resolve(diagram));
        IContainer container = (IContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { IContainer.class }, (proxy, method, args) -> new Path(dir.toString()));
        // the folder without the running workspace that its constructor opens it in
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        LibraryGroup folder = (LibraryGroup) allocator.getClass().getMethod("allocateInstance", Class.class)
                .invoke(allocator, LibraryGroup.class);
        Field field = LibraryGroup.class.getDeclaredField("container");
        field.setAccessible(true);
        field.set(folder, container);

        // numbered, and named as a diagram file is (the copy suffix is a hidden string, emptied)
        assertEquals(new Path("Diagram 2").addFileExtension(NdeSaveAsDialog.SupportedExtension).toString(),
                folder.getUniqueName(diagram, true));
    }
}
