/*
 * Checks how the inspector's type mapper and filters treat edit parts that wrap two Barre models.
 * One Barre is left as created and the other has its edge set to MUTED. The mapper reports the
 * Barre class. The shape and active filters accept only the unmuted part, and the inactive filter
 * accepts the muted one.
 */
package app.inspector;

import static org.junit.jupiter.api.Assertions.*;

import app.chords.model.EdgeModel;
import app.fretboard.model.Barre;

import org.eclipse.gef.EditPart;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.junit.jupiter.api.Test;

class ModelTypeMapperTest {

	@Test
	void partsMapToTheirModelsAndMutedMarkersGetOnlyTheInactiveSections() {
		Barre dot = new Barre();
		Barre muted = new Barre();
		muted.setEdge(EdgeModel.MUTED);
		EditPart dotPart = partOf(dot);
		EditPart mutedPart = partOf(muted);
		assertEquals(Barre.class, new ModelTypeMapper().mapType(dotPart));
		assertTrue(new ShapeFilter().select(dotPart));
		assertFalse(new ShapeFilter().select(mutedPart));
		assertTrue(new ActiveElementFilter().select(dotPart));
		assertFalse(new ActiveElementFilter().select(mutedPart));
		assertTrue(new InactiveElementFilter().select(mutedPart));
		assertFalse(new InactiveElementFilter().select(dot));
	}

	/** An edit part of the model, as the diagram editor selects it. */
	static EditPart partOf(Object model) {
		// The anonymous subclass fills the two abstract methods with no figure and no policies, so
		// the part can exist without a viewer and carries only the model given to setModel.
		AbstractGraphicalEditPart part = new AbstractGraphicalEditPart() {
			protected IFigure createFigure() {
				return null;
			}

			protected void createEditPolicies() {
			}
		};
		part.setModel(model);
		return part;
	}
}
