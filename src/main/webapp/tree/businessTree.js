// Draws the model tree of TreeModel's page: the root node (modelName, modelURL) and, nested under
// it, the rows of arr, "nodeId|parentNodeId|nodeName|nodeUrl", the children of node startNode
// first. The links open in the frame "mainFrame".
function createTree(arr, startNode, openNode, imageid, modelName, modelURL) {
	var nodes = [];
	for (var i = 0; i < arr.length; i++) {
		if (arr[i]) nodes.push(arr[i].split("|"));
	}
	document.write('<div class="tree"><a class="root" href="' + modelURL + '" target="mainFrame">' + modelName + '</a>'
		+ treeBranch(nodes, String(startNode)) + '</div>');
}

function treeBranch(nodes, parent) {
	var html = "";
	for (var i = 0; i < nodes.length; i++) {
		if (nodes[i][1] == parent) {
			html += '<li><a href="' + nodes[i][3] + '" target="mainFrame">' + nodes[i][2] + '</a>'
				+ treeBranch(nodes, nodes[i][0]) + '</li>';
		}
	}
	return html == "" ? "" : "<ul>" + html + "</ul>";
}
