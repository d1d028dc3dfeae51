/*
 * Reads and writes module records in the model_basic and model_detail tables, and their rows in
 * the permission tables, through JDBC connections taken from DBPoolMan. Most public methods call
 * getConnection to store a connection in the shared conn field, run prepared statements with
 * DBconfig.dbUser prepended to each table name, and then close the connection in a separate try
 * whose errors are ignored. Query methods first clear the shared result vector and then fill it,
 * either with each row flattened into consecutive elements or with nested vectors. Modules form a
 * tree through the fatherid column, and several methods walk it recursively, either down from a
 * root or up from a child. Database errors are printed to standard output, and the write methods
 * report them by returning false.
 */
package com.telsatix.model;

import com.telsatix.dbpool.DBPoolMan;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

public class ModelInfoDB_c {

    /**
     * Shared accumulator that each query method empties before filling, so its contents belong
     * only to the most recent call on this instance. Most methods return a clone, so the caller's
     * vector is detached from later calls, though the strings in it are shared.
     */
    private Vector result = new Vector();
    /**
     * Cursor and statement for the outermost query of a method. conn is set by getConnection and
     * closed at the end of each public method that opened it.
     */
    private ResultSet rs;
    private PreparedStatement stmt;
    private Connection conn;
	
    /**
     * Second-level cursor, used by the children loop in delFromBasic and by the middle level of
     * selectForSysModel and selectForTreeModel.
     */
    private ResultSet rs1;
    private PreparedStatement stmt1;
	
    /**
     * Third-level cursor, used only by the innermost loop of the two three-level tree queries.
     */
    private ResultSet rs2;
    private PreparedStatement stmt2;

	/**
	 * Next node number handed out by getChildByFatherID. getTreeInfo resets it to 1 before each
	 * build.
	 */
	private int nid;
	private int fid;





    //添加新的作业（作业分组）
    public boolean addToBasic(Vector record){
        String modelID = "";
        String modelName = "";
        String description = "";
        String modelURL = "";
        String parameter = "";
        String classicName = "";
        String fatherID = "";
        String sequence = "0";
        boolean flag = true;
        
        // record must hold at least eight non-null elements: id, name, description, URL,
        // parameter, class name, father id and sequence. They are read outside the try, so a
        // shorter vector or a null element throws to the caller instead of returning false. A null
        // record returns false without opening a connection.
        if(record != null){
            //将record中的相应数据取出
            modelID = (record.elementAt(0)).toString();
            modelName = (record.elementAt(1)).toString();
            description = (record.elementAt(2)).toString();
            modelURL = (record.elementAt(3)).toString();
            parameter = (record.elementAt(4)).toString();
            classicName = (record.elementAt(5)).toString();
            fatherID = (record.elementAt(6)).toString();
            sequence = (record.elementAt(7)).toString();


            try{
				this.getConnection();
                //将此数据加入到数据库中
                stmt = conn.prepareStatement("insert into "+DBconfig.dbUser+"model_basic values( ?,?,?,?,?,?,?,?)");
                // The insert lists no columns, so the placeholders follow the table's own column
                // order. All eight values, sequence included, are bound as strings.
                stmt.setString(1, modelID);
                stmt.setString(2, modelName);
                stmt.setString(3, description);
                stmt.setString(4, modelURL);
                stmt.setString(5, parameter);
                stmt.setString(6, classicName);
                stmt.setString(7, fatherID);
                stmt.setString(8, sequence);
                // If executeUpdate throws, the tree refresh below is skipped, so it runs only
                // after the row has been stored.
                stmt.executeUpdate();
                stmt.close();
				
				//将数据更新到Tree
				ModelPermissionManage.receiveModelTree();
		
					
            }catch(Exception e){
                e.printStackTrace(System.out);
                flag = false;
            }
            // A close failure is swallowed and does not change flag. This also covers a conn that
            // getConnection never set.
            try{
				conn.close();
			}catch(Exception e){
			}
            return flag;
        }
		else
			return false;
	
    }

 
    
    //添加新的功能（模块详细信息）
    public boolean addToDetail(Vector record){
        String modelID = "";
        String functionID = "";
        String functionName = "";
        String classicName = "";
        String parameter = "";
        String returnType = "";
        String functionEnter = "";
        boolean flag = true;
        
        // record needs seven non-null elements: model id, function id, name, class name,
        // parameter, return type and entry. As in addToBasic, a short or null-holding record
        // throws to the caller.
        if(record != null){
            //将record中的相应数据取出
            modelID = (record.elementAt(0)).toString();
            functionID = (record.elementAt(1)).toString();
            functionName = (record.elementAt(2)).toString();
            classicName = (record.elementAt(3)).toString();
            parameter = (record.elementAt(4)).toString();
            returnType = (record.elementAt(5)).toString();
            functionEnter = (record.elementAt(6)).toString();


            try{
				this.getConnection();
                //将此数据加入到数据库中
                stmt = conn.prepareStatement("insert into "+DBconfig.dbUser+"model_detail values(MODEL_DETAIL_SEQ.nextval, ?,?,?,?,?,?,?)");
                // The database sequence MODEL_DETAIL_SEQ fills the first column, so placeholders 1
                // to 7 go to the second through eighth columns. Unlike the model_basic writes, no
                // tree refresh follows.
                stmt.setString(1, modelID);
                stmt.setString(2, functionID);
                stmt.setString(3, functionName);
                stmt.setString(4, classicName);
                stmt.setString(5, parameter);
                stmt.setString(6, returnType);
                stmt.setString(7, functionEnter);
                stmt.executeUpdate();
                stmt.close();
                
					
            }catch(Exception e){
                e.printStackTrace(System.out);
                flag = false;
            }
            try{
				conn.close();
			}catch(Exception e){
			}
            return flag;
        }
		else
			return false;
	
    }

 
    
     
     //删除模块及模块下的所有子模块的基本信息（删除作业）
    public boolean delFromBasic(String modelID){
		// Deletes depth-first, so every descendant is removed before this module. For R with child
		// A and grandchild A1, the model_basic rows are deleted in the order A1, A, R.
		boolean flag = true;
		
		try{
		
			this.getConnection();
			//能够找到此作业（作业分组）的子作业（作业分组）		
			stmt1 = conn.prepareStatement("select modelid from "+DBconfig.dbUser+"model_basic where fatherid = ?");
			stmt1.setString(1, modelID);
			rs1 = stmt1.executeQuery();
			// Each child is deleted by a new instance because that call reassigns conn, stmt1 and
			// rs1. Calling it on this instance would replace the connection and cursor this loop
			// is still reading. The child's boolean is not read, so flag reflects only the
			// statements at this level.
			while(rs1.next()){
				//递归调用该方法删除子模块
				new ModelInfoDB_c().delFromBasic(rs1.getString(1));
			}
			rs1.close();

		

			//在作业（作业分组）信息被删除的同时应将授权表（作业许可、用户许可和角色许可）中相应的作业（作业分组）删除

			//将用户、角色中相应的模块的授权信息去掉
			stmt = conn.prepareStatement("delete from  "+DBconfig.dbUser+"role_permission where modelid = ?");
			// Rows are removed by modelid from role_permission, user_permission and
			// model_permission, and the model_basic row goes last. A delete that matches zero rows
			// is not an error.
			stmt.setString(1, modelID);
			stmt.execute();
			stmt.close();
			stmt = conn.prepareStatement("delete from  "+DBconfig.dbUser+"user_permission where modelid = ?");
			stmt.setString(1, modelID);
			stmt.execute();
			stmt.close();
		
			//将模块信息从授权表和基本信息表中删除
			stmt = conn.prepareStatement("delete from  "+DBconfig.dbUser+"model_permission where modelid = ?");
			stmt.setString(1, modelID);
			stmt.execute();
			stmt.close();
			stmt = conn.prepareStatement("delete from  "+DBconfig.dbUser+"model_basic where modelid = ?");
			stmt.setString(1, modelID);
			stmt.execute();
			// The tree refresh that follows runs once for each deleted module, because each
			// recursive child call also runs it.
			stmt.close();
			
			//将数据更新到Tree
			ModelPermissionManage.receiveModelTree();
			
		
		
		} catch(Exception e){
            e.printStackTrace(System.out);
			flag = false;
		}
		try{
			conn.close();
		}catch(Exception e){
		}
		return flag;
	
    }


    //删除功能信息（删除模块详细信息）
    public boolean delFromDetail(String modelID, String functionID){
		// Both keys must match. A pair with no row still returns true because the update count is
		// not checked.
		boolean flag = true;
		
		try{
		
            this.getConnection();

			//将功能信息从模块详细信息表中删除
			stmt = conn.prepareStatement("delete from  "+DBconfig.dbUser+"model_detail where modelid = ? and functionid = ?");
			stmt.setString(1, modelID);
			stmt.setString(2, functionID);
			stmt.executeUpdate();
			stmt.close();
			
			
		
		} catch(Exception e){
            e.printStackTrace(System.out);
			flag = false;
		}
		try{
			conn.close();
		}catch(Exception e){
		}
		return flag;
	
    }



    //递归取得某结点下的所有子结点，每个结点为{结点号,父结点号,名称,URL,模块ID}
    public void getChildByFatherID (String fatherID,int fID,String classicName)
	{
		// Requires conn to be already open. getTreeInfo opens it before calling in, and this
		// method never opens or closes a connection itself.
		try{
			// These locals shadow the fields, so each recursion level keeps its own cursor open
			// while the deeper levels run.
			PreparedStatement stmt;
			ResultSet rs;
			String thisID = "";
			// A classicName equal to all, ignoring case, returns every child. Any other value
			// limits the rows to classicname 'url'. Both queries order the children by sequence.
			if(classicName.equalsIgnoreCase("all"))
				stmt = conn.prepareStatement("select modelid ,modelname,modelURl from "+DBconfig.dbUser+"model_basic where fatherid = ?  order by sequence");
			else
				stmt = conn.prepareStatement("select modelid ,modelname,modelURl from "+DBconfig.dbUser+"model_basic where fatherid = ? and classicname = 'url'  order by sequence");
			stmt.setString(1, fatherID);
			rs = stmt.executeQuery();
			while(rs.next())
			{
                thisID = rs.getString(1);
				// Each node is {number, father number, name, URL, model id}, where the father
				// number is the number given to the enclosing row.
				String node[] = new String[5];
				node[0] = String.valueOf(nid);
				node[1] = String.valueOf(fID);
				node[2] = rs.getString(2);
				node[3] = rs.getString(3);
				node[4] = rs.getString(1);
				result.addElement(node);
				nid++;
				// nid is advanced before recursing, so nid-1 is this row's number and becomes its
				// children's father number, which gives preorder numbering. Starting at nid 1 and
				// fID 0: child A gets 1 (father 0), A's child A1 gets 2 (father 1), and A's
				// sibling B gets 3 (father 0).
				getChildByFatherID(thisID,nid-1,classicName);
			}
			rs.close();
			stmt.close();
		}catch(Exception e){
			// An error stops only this level, and the caller's loop goes on with the next sibling.
			e.printStackTrace(System.out);
		}
	}

	
    /**
     * Takes a connection from DBPoolMan into conn. On failure it only prints the error and leaves
     * conn as it was, so the caller's next prepareStatement fails and is handled by that caller's
     * catch.
     */
    public void getConnection(){
		try{
			conn    = DBPoolMan.getConnection(); 
		}catch(Exception e)
		{
			System.out.println (e.toString());
		}
    }

    //由子结点向上逐级取得各级模块名称
    public void getFather(String childID, Vector names){
		try{
			// Clears result even though this method fills names. It uses the conn opened by
			// getRout and leaves it open for the recursive calls.
			result.removeAllElements();
			String fatherid = "";
			stmt = conn.prepareStatement("select modelname,fatherid from "+DBconfig.dbUser+"model_basic where modelid = ?");
			stmt.setString(1, childID);
			rs = stmt.executeQuery();
			// modelid is expected to match one row. With several rows, every name is added but
			// only the last row's father is followed. With no row, fatherid stays empty and the
			// climb stops.
			while(rs.next()){
				names.addElement(rs.getString(1));
				fatherid = rs.getString(2);
			}
			rs.close();
			stmt.close();
			// The climb stops at a root, marked by a null fatherid, the text null in any case, or
			// blank text. names therefore grows leaf first: child, father, grandfather.
			if(fatherid == null || fatherid.equalsIgnoreCase("null") || fatherid.trim().equals("")){
				return;
			}
			this.getFather(fatherid, names);
		}catch(Exception e){
            e.printStackTrace(System.out);
		}
    }





    //得到从根结点到指定结点的模块名称路径
    public String[] getRout(String childID){
        // Returns null when the child id has no row or any step throws. Otherwise it returns the
        // names ordered from the root down.
        try{
            Vector a =new Vector();
            this.getConnection();
            this.getFather( childID,a);
			
			// Closed here on the normal path. The close near the end of the method is reached only
			// after an exception or an empty result.
			conn.close();

            if(a.size() > 0){
				String record[] = new String[a.size()];
				// Reverses the vector. With a = [child, father, root], i = 3 writes record[0] =
				// root, i = 2 writes record[1] = father, and i = 1 writes record[2] = child.
				for(int i = a.size(); i>0;i--){
					record[a.size()-i] = a.elementAt(i-1).toString();
				}

				for(int i=0;i<record.length;i++){
				}
				
				return record;
			}
		}catch(Exception e){
            e.printStackTrace(System.out);
		}
		
		try{
			if(conn != null){
				conn.close();
			}
		}catch(Exception e){
		}
		
		return null;			

	}

/**
 * parm must be a String[] of at least two elements: [0] the root model id and [1] the class filter
 * passed to getChildByFatherID. Any other type makes the cast throw, and the catch below only
 * prints the error.
 */
public Vector getTreeInfo (Object parm){
		try{
			// nid restarts at 1 so that each tree is numbered from 1.
			nid = 1;
			fid = 0;
			String[] parameter = (String[])parm;
			String name,url;
			name = url = "";
			Vector cc;

			cc = new Vector();
			// The root entry is laid out differently from child entries: slot 1 holds the root's
			// parameter column instead of a father number.
			String node[] = new String[5];
			result.removeAllElements();
			getConnection();
			stmt = conn.prepareStatement("select modelname,modelURl,parameter from "+DBconfig.dbUser+"model_basic where modelid = ?");
			stmt.setString(1, parameter[0]);
			rs = stmt.executeQuery();
			while(rs.next())
			{
				node[0] = String.valueOf(nid);
				node[1] = rs.getString(3);
				node[2] = rs.getString(1);
				node[3] = rs.getString(2);
				node[4] = parameter[0];
				result.addElement(node);
			}
			// nid - 1 is 0 here, so the root's direct children carry father number 0. The root
			// query's cursor stays open during the whole descent.
			getChildByFatherID(parameter[0],nid-1,parameter[1]);
			rs.close();
			stmt.close();
		}catch(Exception e){
			e.printStackTrace(System.out);
		}
		try{
			conn.close();
		}
		catch(Exception e){
		}
		// Returns the shared vector itself, not a clone, so a later query on this instance clears
		// what the caller holds.
		return result;
	}

    /**
     * Prints markers around a getRout call for a sample id and discards the returned path.
     */
    public static void main(String a[]){
        ModelInfoDB_c ss = new ModelInfoDB_c();
		System.out.println("aaaaaaaaaaaaa");
		ss.getRout("bs001");
		System.out.println("aaaaaaaaaaaaa");
    }



    //从model_basic表中得到全部的信息（即查询全部）
    public Vector selectAllFromBasic(){

        try{
            // Each row adds its first seven columns in a row, so the caller reads the vector in
            // groups of seven; for two rows that is indices 0–6, then 7–13. Going by the insert
            // order in addToBasic, these are id, name, description, URL, parameter, class name and
            // father id.
            result.removeAllElements();
            this.getConnection();
            stmt = conn.prepareStatement("select * from "+DBconfig.dbUser+"model_basic ");
            rs = stmt.executeQuery();
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(3));
                result.addElement(rs.getString(4));
                result.addElement(rs.getString(5));
                result.addElement(rs.getString(6));
                result.addElement(rs.getString(7));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }


    //从model_Detail表中得到全部的信息（即查询全部）
    public Vector selectAllFromDetail(){

        try{
            this.getConnection();
            // Also seven elements per row. Going by the insert in addToDetail, they are the
            // sequence-generated key, model id, function id, name, class name, parameter and
            // return type.
            result.removeAllElements();
            stmt  = conn.prepareStatement("select * from "+DBconfig.dbUser+"model_Detail ");
            rs = stmt.executeQuery();
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(3));
                result.addElement(rs.getString(4));
                result.addElement(rs.getString(5));
                result.addElement(rs.getString(6));
                result.addElement(rs.getString(7));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }
    
   //从model_detail表中取调用指定功能所需的信息（模块URL、功能入口、返回类型、参数）
   public Vector selectDetailForCallMethod(String modelID,String functionID){

        try{
            this.getConnection();
            result.removeAllElements();
            // The scalar subquery pulls modelURL from model_basic, so one query returns URL,
            // entry, return type and parameter. modelID is bound twice because each placeholder is
            // positional.
            stmt  = conn.prepareStatement("select (select modelURL from "+DBconfig.dbUser+"model_basic where modelID = ?)as modelURL,functionenter,returnType,parameter from "+DBconfig.dbUser+"model_detail where modelID = ? and functionID = ?");
            stmt.setString(1, modelID);
            stmt.setString(2, modelID);
            stmt.setString(3, functionID);
            rs = stmt.executeQuery();
            // Four elements per matching row. A missing key pair gives an empty vector, and a
            // module with no model_basic row gives a null URL.
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(3));
                result.addElement(rs.getString(4));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }


    //从model_basic表中得到某个父结点的所有的子结点的信息----用于树结构的导航
    public Vector selectForNavigationFromBasic(String fatherID){

        try{
            this.getConnection();
            result.removeAllElements();
            // Three elements per child, in sequence order: columns 1, 2 and 5, which by the
            // addToBasic insert are id, name and parameter.
            stmt = conn.prepareStatement("select * from "+DBconfig.dbUser+"model_basic where fatherid = ? order by sequence ");
            stmt.setString(1, fatherID);
            rs = stmt.executeQuery();
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(5));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }

		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }


    //得到系统三级结构信息，以供在工作区显示
    public Vector selectForSysModel(Object rootID){
        // Builds nested vectors three levels deep under rootID. Element 0 is [name, URL, class
        // name] of the root and is absent if the id has no row. Each later element is a child,
        // [name, id, then one vector per grandchild], and each grandchild vector is [name, id,
        // then the name and id of each great-grandchild]. Example: root R, child A, grandchildren
        // A1 (with child A1a) and A2 gives [[R…], [A, Aid, [A1, A1id, A1a, A1aid], [A2, A2id]]].
        try{
            String modelID = "";
            result.removeAllElements();
            this.getConnection();


            //添加根结点信息
            stmt = conn.prepareStatement("select modelname,modelURl,classicname from "+DBconfig.dbUser+"model_basic where modelid = ?");
            stmt.setString(1, rootID.toString());
            rs = stmt.executeQuery();
            while(rs.next()){
                Vector a = new Vector();
            a.addElement(rs.getString(1));
            a.addElement(rs.getString(2));
            a.addElement(rs.getString(3));
            result.addElement(a);
            }

            //查询父结点的下一级子结点的信息
            stmt.close();
            // No order by is given at any level here, so sibling order is whatever the database
            // returns.
            stmt = conn.prepareStatement("select modelid ,modelname,modelURl from "+DBconfig.dbUser+"model_basic where fatherid = ?");
            stmt.setString(1, rootID.toString());
            rs = stmt.executeQuery();
            while(rs.next()){
                modelID = rs.getString(1);


                //查询父结点下面一级的子结点的信息
                //父结点modelname,modelid
                Vector b = new Vector();
                b.addElement(rs.getString(2));
                b.addElement(rs.getString(1));

                //查询子结点的信息
                stmt1 = conn.prepareStatement("select modelid ,modelname,modelURl from "+DBconfig.dbUser+"model_basic where fatherid = ?");
                stmt1.setString(1, modelID);
                rs1 = stmt1.executeQuery();
                while(rs1.next()){
                    Vector c = new Vector();
                    c.addElement(rs1.getString(2));
                    c.addElement(rs1.getString(1));

                    //查询子结点下级结点的信息
                    stmt2 = conn.prepareStatement("select modelid ,modelname,modelURl from "+DBconfig.dbUser+"model_basic where fatherid = ?");
                    stmt2.setString(1, rs1.getString(1));
                    rs2 = stmt2.executeQuery();
                    while(rs2.next()){
                        c.addElement(rs2.getString(2));
                        c.addElement(rs2.getString(1));
                    }
                    rs2.close();
                    stmt2.close();
                    b.addElement(c);
                }
                rs1.close();
                stmt1.close();
                result.addElement(b);
            }
            rs1.close();
            rs2.close();
            rs.close();
            stmt1.close();
            stmt2.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }



	//得到系统三级结构信息，以供在工作区显示
	public Vector selectForTreeModel(Object rootID){
		// Builds the same shape as selectForSysModel, but every level below the root is ordered by
		// sequence and stores the URL where that method stores the id. A child is [name, URL,
		// grandchild vectors…], and a grandchild is [name, URL, then the name and URL of each
		// great-grandchild].
		try{
			String modelID = "";
			result.removeAllElements();
			this.getConnection();


			//添加根结点信息
			stmt = conn.prepareStatement("select modelname,modelURl,classicname from "+DBconfig.dbUser+"model_basic where modelid = ?");
			stmt.setString(1, rootID.toString());
			rs = stmt.executeQuery();
			while(rs.next()){
				Vector a = new Vector();
				a.addElement(rs.getString(1));
				a.addElement(rs.getString(2));
				a.addElement(rs.getString(3));
				result.addElement(a);
			}

			//查询父结点的下一级子结点的信息
			stmt.close();
			stmt = conn.prepareStatement("select modelid ,modelname,modelURl from "+DBconfig.dbUser+"model_basic where fatherid = ? order by sequence");
			stmt.setString(1, rootID.toString());
			rs = stmt.executeQuery();
			
			while(rs.next()){
				// modelID is still read because it drives the grandchild query, even though only
				// the name and URL are stored.
				modelID = rs.getString(1);


				//查询父结点下面一级的子结点的信息
				//父结点modelname,modelURl
				Vector b = new Vector();
				b.addElement(rs.getString(2));
				b.addElement(rs.getString(3));

				//查询子结点的信息
				stmt1 = conn.prepareStatement("select modelid ,modelname,modelURl from "+DBconfig.dbUser+"model_basic where fatherid = ?  order by sequence");
				stmt1.setString(1, modelID);
				rs1 = stmt1.executeQuery();
				while(rs1.next()){
					Vector c = new Vector();
					c.addElement(rs1.getString(2));
					c.addElement(rs1.getString(3));

					//查询子结点下级结点的信息
					stmt2 = conn.prepareStatement("select modelname,modelURl from "+DBconfig.dbUser+"model_basic where fatherid = ?  order by sequence");
					stmt2.setString(1, rs1.getString(1));
					rs2 = stmt2.executeQuery();
					while(rs2.next()){
						c.addElement(rs2.getString(1));
						c.addElement(rs2.getString(2));
					}
					rs2.close();
					stmt2.close();
					b.addElement(c);
				}
				rs1.close();
				stmt1.close();
				result.addElement(b);
			}
			rs1.close();
			rs2.close();
			rs.close();
			stmt1.close();
			stmt2.close();
			stmt.close();
		}catch(Exception e){
			e.printStackTrace(System.out);
		}
		
		try{
			conn.close();
		}catch(Exception e){
		}
		
		return (Vector)result.clone();
	}







    //从model_basic表中得到指定模块的URL
    public Vector selectSpecifyFromBasic(Object modelID){

        // The overload is chosen by the argument's static type. An argument declared as String
        // picks the overload below, which returns full rows, while one declared as Object lands
        // here and gets only the URL.
        try{
            this.getConnection();
            result.removeAllElements();
            stmt = conn.prepareStatement("select modelURl from "+DBconfig.dbUser+"model_basic where modelid = ?");
            stmt.setString(1, modelID.toString());
            rs = stmt.executeQuery();
            // One URL per matching row, so an unknown id gives an empty vector.
            while(rs.next()){
                result.addElement(rs.getString(1));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }
    
    
    //从model_basic表中得到指定的信息
    public Vector selectSpecifyFromBasic(String modelID){

        try{
			// Every space character is removed before the lookup, so " A 1 " is looked up as "A1".
			// Tabs and other whitespace stay, because the pattern is a single space.
			modelID = modelID.replaceAll(" ","");
            this.getConnection();
            result.removeAllElements();
            stmt = conn.prepareStatement("select * from "+DBconfig.dbUser+"model_basic where modelid = ?");
            stmt.setString(1, modelID.toString());
            rs = stmt.executeQuery();
            // Eight elements per row: all the columns written by addToBasic, including father id
            // and sequence.
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(3));
                result.addElement(rs.getString(4));
                result.addElement(rs.getString(5));
                result.addElement(rs.getString(6));
                result.addElement(rs.getString(7));
                result.addElement(rs.getString(8));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }
    
    
    //从model_basic表中得到指定父结点下的所有子结点的信息
    public Vector selectSpecifyFromBasicByfatherID(Object fatherID){

        // Uses the same query and eight-per-row layout as the String overload below. A null
        // fatherID throws at toString after result is cleared, so the error is printed and an
        // empty vector is returned.
        try{
            this.getConnection();
            result.removeAllElements();
            stmt = conn.prepareStatement("select * from "+DBconfig.dbUser+"model_basic where fatherid = ? order by sequence");
            stmt.setString(1, fatherID.toString());
            rs = stmt.executeQuery();
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(3));
                result.addElement(rs.getString(4));
                result.addElement(rs.getString(5));
                result.addElement(rs.getString(6));
                result.addElement(rs.getString(7));
				result.addElement(rs.getString(8));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }
    
    
    //从model_basic表中得到指定父结点下的所有子结点的信息
    public Vector selectSpecifyFromBasicByfatherID(String fatherID){

        try{
            this.getConnection();
            result.removeAllElements();
            stmt = conn.prepareStatement("select * from "+DBconfig.dbUser+"model_basic where fatherid = ?  order by sequence");
            // A null fatherID is bound as SQL NULL, and fatherid = NULL matches no row, so the
            // result is empty.
            stmt.setString(1, fatherID);
            rs = stmt.executeQuery();
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(3));
                result.addElement(rs.getString(4));
                result.addElement(rs.getString(5));
                result.addElement(rs.getString(6));
                result.addElement(rs.getString(7));
				result.addElement(rs.getString(8));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }
    

    //从model_Detail表中得到指定模块的信息
    public Vector selectSpecifyFromDetail(Object modelID){

        try{
            this.getConnection();
            result.removeAllElements();
            stmt = conn.prepareStatement("select * from "+DBconfig.dbUser+"model_Detail where modelid = ?");
            stmt.setString(1, modelID.toString());
            rs = stmt.executeQuery();
            // Seven elements per row in the selectAllFromDetail layout, limited to one model. The
            // String overload below behaves the same.
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(3));
                result.addElement(rs.getString(4));
                result.addElement(rs.getString(5));
                result.addElement(rs.getString(6));
                result.addElement(rs.getString(7));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }
    
        //从model_Detail表中得到指定模块的信息
    public Vector selectSpecifyFromDetail(String modelID){

        try{
            this.getConnection();
            result.removeAllElements();
            stmt = conn.prepareStatement("select * from "+DBconfig.dbUser+"model_Detail where modelid = ?");
            stmt.setString(1, modelID);
            rs = stmt.executeQuery();
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(3));
                result.addElement(rs.getString(4));
                result.addElement(rs.getString(5));
                result.addElement(rs.getString(6));
                result.addElement(rs.getString(7));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }


        //从model_Detail表中得到指定的信息,根据modelid,functionid
    public Vector selectSpecifyFromDetail(String modelID,String functionID){

        try{
            this.getConnection();
            result.removeAllElements();
            // Both keys must match, which normally gives at most one row of seven elements.
            stmt = conn.prepareStatement("select * from "+DBconfig.dbUser+"model_Detail where modelid = ?"+"and functionid = ?");
            stmt.setString(1, modelID);
            stmt.setString(2, functionID);
            rs = stmt.executeQuery();
            while(rs.next()){
                result.addElement(rs.getString(1));
                result.addElement(rs.getString(2));
                result.addElement(rs.getString(3));
                result.addElement(rs.getString(4));
                result.addElement(rs.getString(5));
                result.addElement(rs.getString(6));
                result.addElement(rs.getString(7));
            }
            rs.close();
            stmt.close();
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
		try{
			conn.close();
		}catch(Exception e){
		}
		
        return (Vector)result.clone();
    }







    //修改符合条件的作业（作业分组）基本信息
    public boolean setBasic(Vector record, String modelID){
		// Spaces are stripped before the try, so a null modelID throws NullPointerException to the
		// caller instead of returning false.
		modelID = modelID.replaceAll(" ","");
        String modelName = "";
        String description = "";
        String modelURL = "";
        String parameter = "";
        String classicName = "";
        String fatherID = "";
        String sequence = "0";
        boolean flag = true;
		
        // record has seven elements, one fewer than in addToBasic, because the id comes from the
        // parameter: name, description, URL, parameter, class name, father id and sequence.
        if(record != null){
            //将record中的相应数据取出
            modelName = (record.elementAt(0)).toString();
            description = (record.elementAt(1)).toString();
            modelURL = (record.elementAt(2)).toString();
            parameter = (record.elementAt(3)).toString();
            classicName = (record.elementAt(4)).toString();
            fatherID = (record.elementAt(5)).toString();
            sequence = (record.elementAt(6)).toString();


            try{
				this.getConnection();

                //将修改的数据更新到数据库中
                stmt = conn.prepareStatement("update "+DBconfig.dbUser+"model_basic set modelName = ?, description = ?, modelURL = ?, parameter = ?, classicName = ?, fatherID = ?, sequence = ? where modelid = ?");
                stmt.setString(1, modelName);
                stmt.setString(2, description);
                stmt.setString(3, modelURL);
                stmt.setString(4, parameter);
                stmt.setString(5, classicName);
                stmt.setString(6, fatherID);
                stmt.setString(7, sequence);
                stmt.setString(8, modelID);
                stmt.executeUpdate();
                stmt.close();
				//在修改了模块名称后也应对模块权限表中的信息进行相应的修改
                stmt = conn.prepareStatement("update "+DBconfig.dbUser+"model_permission set modelname = ? where modelid = ?");
                // model_permission keeps its own copy of the name, so it is rewritten here. If
                // this update throws, the model_basic update has already run and flag becomes
                // false.
                stmt.setString(1, modelName);
                stmt.setString(2, modelID);
                stmt.executeUpdate();
                stmt.close();
		
				// The tree is refreshed only when both updates succeed.
				ModelPermissionManage.receiveModelTree();
				
            }catch(Exception e){
                e.printStackTrace(System.out);
                flag = false;
            }
            try{
				conn.close();
			}catch(Exception e){
			}
            return flag;
        }
        else{
			return false;
		}
    }


    //修改符合条件的模块详细信息
    public boolean setDetail(Vector record, String modelID, String functionID){
        String functionName = "";
        String classicName = "";
        String parameter = "";
        String returnType = "";
        String functionEnter = "";
        boolean flag = true;
        
        // record holds five elements: name, class name, parameter, return type and entry. The keys
        // come from the parameters and are never changed.
        if(record != null){
            //将record中的相应数据取出
            functionName = (record.elementAt(0)).toString();
            classicName = (record.elementAt(1)).toString();
            parameter = (record.elementAt(2)).toString();
            returnType = (record.elementAt(3)).toString();
            functionEnter = (record.elementAt(4)).toString();


            try{
                this.getConnection();

                stmt = conn.prepareStatement("update "+DBconfig.dbUser+"model_Detail set functionName = ?,classicName = ?,parameter = ?,returntype = ?,functionenter = ? where modelid = ? and functionid = ?");
                stmt.setString(1, functionName);
                stmt.setString(2, classicName);
                stmt.setString(3, parameter);
                stmt.setString(4, returnType);
                stmt.setString(5, functionEnter);
                stmt.setString(6, modelID);
                stmt.setString(7, functionID);
                // The row count is not checked, so a key pair with no matching row still returns
                // true.
                stmt.executeUpdate();
                stmt.close();
            }catch(Exception e){
                e.printStackTrace(System.out);
                flag = false;
            }
            try{
				conn.close();
			}catch(Exception e){
			}
            return flag;
        }
        else{
			return false;
		}
    } 
    
}
