/*
 * Pins the dialect rewriting of Util.TransSql for each sql_type, Util's small string and
 * properties helpers, and the Caesar and MD5 encodings in Security. The last test runs the
 * initiator example in a separate JVM and checks the lines it prints.
 */
package com.telsatix.user;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules the UROP SQL and logins rest on: Util.TransSql per sql_type and the Security
 * encodings.
 */
public class UtilTest {

	/**
	 * Uses to_char and to_date, the two calls whose translation depends on the sql_type.
	 */
	private static final String SQL = "SELECT * FROM ORG_INFO WHERE to_char(ORGID) LIKE '1%' AND D=to_date('2020-01-02','yyyy-mm-dd')";

	@Test
	public void transSqlPerType() {
		// Types 0 and 1 return the text unchanged, and type 2 rewrites both calls to CONVERT.
		assertEquals(SQL, Util.TransSql(SQL, 0));
		assertEquals(SQL, Util.TransSql(SQL, 1));
		assertEquals("SELECT * FROM ORG_INFO WHERE CONVERT(VARCHAR,ORGID) LIKE '1%' AND D=CONVERT(DATETIME,'2020-01-02')",
				Util.TransSql(SQL, 2));
		// MySQL/MariaDB: the number as text, brackets balanced, the date as a plain literal
		String my = "SELECT * FROM ORG_INFO WHERE CONCAT(ORGID) LIKE '1%' AND D='2020-01-02'";
		assertEquals(my, Util.TransSql(SQL, 3));
		assertEquals(my, Util.TransSql(SQL, 4));
	}

	@Test
	public void transSqlDateFormatForMySql() {
		String sql = "SELECT to_char(LOGTIME,'yyyy-mm-dd') AS D FROM ADMIN_LOG WHERE LOGTIME>=to_date('2020-01-02','yyyy-mm-dd')";
		String my = "SELECT DATE_FORMAT(LOGTIME,'%Y-%m-%d') AS D FROM ADMIN_LOG WHERE LOGTIME>='2020-01-02'";
		assertEquals(my, Util.TransSql(sql, 3));
		assertEquals(my, Util.TransSql(sql, 4));
	}

	@Test
	public void setFileReportsAFailedWrite() {
		// The parent folder does not exist, so the write fails and setFile reports false instead
		// of throwing.
		assertFalse(Util.setFile(new java.util.Properties(), "target/no-such-folder/urop.properties"));
	}

	@Test
	public void helpers() throws Exception {
		assertEquals("a-b-c", Util.replaceStr("a,b,c", ",", "-"));
		// The trailing empty piece is kept: "a::b::" gives three parts. String.split would drop
		// that last part.
		assertArrayEquals(new String[] {"a", "b", ""}, Util.split("a::b::", "::"));
		assertEquals("000", Util.crtStr(3, "0"));
		assertFalse(Util.notBlank("  "));
		// The literal text NULL counts as blank, just like whitespace only.
		assertFalse(Util.notBlank("NULL"));
		assertTrue(Util.notBlank(" x"));
		assertEquals("", Util.null2("null"));
		// Keeps the first 2 characters and appends the mask, so the 4 hidden characters of
		// "abcdef" become the 3-character "***".
		assertEquals("ab***", Util.getMaskString("abcdef", "***", 2));
		// The text's bytes are read back as ISO8859-1, and GetStr must restore the original
		// character.
		assertEquals("中", Util.GetStr(new String("中".getBytes(), "ISO8859-1")));
		java.util.Properties p = Util.readFile("/dbpool.properties");
		// SQL_TYPE 4 selects the same MySQL rewriting that transSqlPerType checks.
		assertEquals("4", p.getProperty("DefaultConnection.SQL_TYPE"));
		java.io.File f = java.io.File.createTempFile("urop", ".properties");
		assertTrue(Util.setFile(p, f.getPath()));
		java.util.Properties q = new java.util.Properties();
		q.load(new java.io.FileInputStream(f));
		// The file setFile wrote loads back equal to the source properties.
		assertEquals(p, q);
		f.delete();
	}

	@Test
	public void caesarShiftsLettersAndDigitsOnly() {
		// Each letter moves three places: a→d, d→g, m→p, i→l, n→q.
		assertEquals("dgplq", Security.makCaesarSecurity("admin"));
		// Letters and digits wrap around (x→a, W→Z, 9→2), while the space, quote, backslash and
		// hyphen pass through unchanged.
		assertEquals("aZ2 '\\-", Security.makCaesarSecurity("xW9 '\\-"));
		String s = "Zz9a' \"%_中";
		// Decoding undoes encoding even for quotes, percent, underscore and a non-Latin character.
		assertEquals(s, Security.deCaesarSecurity(Security.makCaesarSecurity(s)));
		assertEquals("21232f297a57a5a743894a0e4a801fc3", Security.makMd5Digest("admin"));
		// Null input gives null rather than an exception.
		assertNull(Security.makMd5Digest(null));
	}

	@Test
	public void initiatorExampleOnH2() throws Exception {
		// The README's example in a child JVM, its dbpool.properties (H2 in Oracle mode) first
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--add-opens",
				"java.base/java.lang=ALL-UNNAMED", "-cp", "examples/initiator" + java.io.File.pathSeparator
						+ System.getProperty("java.class.path"), "examples/initiator/Initiator.java").redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
		// The child's output is the assertion message, so a failed run shows what it printed.
		assertEquals(out, 0, p.waitFor());
		assertTrue(out, out.contains("initiator: FINISH"));
		assertTrue(out, out.contains("orgs: [{SUPERIORORG=0, ORGNAME=EXAMPLEORG, ORGNO=1, ORGID=1}]"));
		assertTrue(out, out.contains("users: [{USERNO=1, USERID=1, LOGIN=admin, USERNAME=系统管理员}]"));
		assertTrue(out, out.contains("user orgs: [{USERID=1, ORGID=1}]"));
		assertTrue(out, out.contains("user permissions: [{N=6}]"));
		assertTrue(out, out.contains("admin login: 1"));
		// An empty parameter table is rejected with this text.
		assertEquals("WRONG INFO!", Util.initiator(new com.telsatix.dbpool.HashtableExtend()));
	}
}
