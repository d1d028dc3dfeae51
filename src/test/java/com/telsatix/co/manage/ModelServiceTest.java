/*
 * Builds a small model tree in system j9 and checks the tree queries, the lookups by property, a
 * move under a new parent, and removal with and without recursion. clean runs before and after
 * each test and removes every model whose sysid starts with j9. That also covers the j9b model
 * added to show that systems stay apart. add fills each column from the model id and asserts that
 * the insert succeeds.
 */
package com.telsatix.co.manage;

import static org.junit.Assert.*;
import static com.telsatix.co.manage.Keys.*;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.ModelContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.ModelService;

/**
 * The model tree of one system through SmcServiceFactory (local).
 */
public class ModelServiceTest {

	/**
	 * Bound to j9, so every query below sees only j9's models.
	 */
	private final ModelService models = SmcServiceFactory.getModelService("j9");

	@Before
	@After
	public void clean() {
		DbManager.getDbManager().update2("delete from model_basic where sysid like 'j9%'");
	}

	private void add(String id, String father, String seq) {
		ModelContent m = new ModelContent();
		m.setSYSID("j9");
		m.setMODELID(id);
		m.setMODELNAME("name " + id);
		m.setMODELURL("/" + id + ".jsp");
		m.setFATHERID(father);
		m.setSEQUENCE(seq);
		assertTrue(models.addModel(m));
	}


	@Test
	public void modelTree() {
		// The root model carries the system's own id and has no father; getRootModel and the name
		// trail both start from it.
		add("j9", null, null);
		// m2 is added before m1 but with the higher SEQUENCE, so the top list is expected to read
		// m1, m2.
		add("m2", "j9", "2");
		add("m1", "j9", "1");
		add("m11", "m1", null);
		add("m111", "m11", null);
		// the same ids in another system stay apart
		ModelContent other = new ModelContent();
		other.setSYSID("j9b");
		other.setMODELID("m1");
		assertTrue(SmcServiceFactory.getModelService("j9b").addModel(other));

		assertEquals("j9", models.getRootModel().getMODELID());
		assertEquals(Arrays.asList("m1", "m2"), idList(models.getTopModelList()));
		assertEquals(Arrays.asList("m11"), idList(models.getSubModelList("m1")));
		assertTrue(models.hasSubModel("m11"));
		assertFalse(models.hasSubModel("m2"));
		// Five rather than six, because the j9b model that reuses the id m1 is not counted.
		assertEquals(5, models.getAllModelList().size());
		assertEquals("m11", models.getParentModel("m111").getMODELID());
		// For the root the service returns an empty bean rather than null, so only its id is null.
		assertNull(models.getParentModel("j9").getMODELID());
		// Ancestors come nearest first and end with the root itself: m11, then m1, then j9.
		assertEquals(Arrays.asList("m11", "m1", "j9"), idList(models.getParentModelList("m111")));
		// the trail of names, root left out
		assertEquals(Arrays.asList("name m1", "name m11", "name m111"), Arrays.asList(models.getROUT("m111")));
		// The root has no trail because the root is always left out.
		assertEquals(0, models.getROUT("j9").length);
		assertEquals("/m2.jsp", models.getModel("m2").getMODELURL());
		assertTrue(models.modelExists("m111"));
		// j9b is a system id, not a model of j9, so it is not found here.
		assertFalse(models.modelExists("j9b"));
		assertEquals(1, models.findModelByProperty("modelurl", "/m11.jsp").size());
		assertTrue(models.existsModelByProperty("MODELNAME", "name m2"));
		assertFalse(models.existsModelByProperty("modelname", "name m2", new String[] {"m2"}));

		ModelContent m2 = models.getModel("m2");
		m2.setFATHERID("m1");
		m2.setMODELNAME("moved");
		assertTrue(models.saveModel(m2));
		// Moving m2 under m1 makes it a sibling of m11.
		assertEquals(Arrays.asList("m11", "m2"), idList(models.getSubModelList("m1")));
		assertEquals("moved", models.getModel("m2").getMODELNAME());
	}

	@Test
	public void removeWithAndWithoutRecursion() {
		add("j9", null, null);
		add("m1", "j9", null);
		add("m11", "m1", null);
		add("m111", "m11", null);
		add("m2", "j9", null);
		// With false, only m11 goes and its child m111 stays behind without its father.
		assertTrue(models.removeModels(new String[] {"m11"}, false));
		assertFalse(models.modelExists("m11"));
		assertTrue(models.modelExists("m111"));
		add("m11", "m1", null);
		// The one-argument form recurses, taking m1 with m11 and m111 below it, and it accepts the
		// empty id in the array without failing.
		assertTrue(models.removeModels(new String[] {"m1", ""}));
		assertEquals(Arrays.asList("j9", "m2"), idList(models.getAllModelList()));
	}
}
