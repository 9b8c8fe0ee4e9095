/*
 * Shared script of the mng pages: posts to the JSON handlers, paged tables, lazy trees and
 * lookups. basePath is set by common/head.jspf.
 */
var mng = {
	esc: function (s) {
		return s == null ? '' : String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
	},
	// Form parameters of data; an array goes as name[] once per item, as the handlers read it.
	encode: function (data) {
		var p = new URLSearchParams();
		Object.keys(data).forEach(function (k) {
			var v = data[k];
			if (Array.isArray(v)) {
				v.forEach(function (x) { p.append(k + '[]', x); });
			} else if (v != null) {
				p.append(k, v);
			}
		});
		return p;
	},
	// Posts data (an object, or FormData for an upload); a failed answer shows its msg, any other
	// goes to done.
	post: function (url, data, done) {
		fetch(basePath + url, { method: 'POST', credentials: 'same-origin', body: data instanceof FormData ? data : mng.encode(data) })
			.then(function (r) { return r.text(); })
			.then(function (text) {
				var r = JSON.parse(text);
				if (r.code && r.code !== '000000') {
					alert(r.msg);
				} else if (done) {
					done(r);
				}
			});
	},
	// Opens a page handler; most .htm handlers with a parameter take only POST.
	open: function (url, data, get) {
		if (get) {
			location.href = basePath + url + '?' + mng.encode(data);
			return;
		}
		var f = document.createElement('form');
		f.method = 'post';
		f.action = basePath + url;
		Object.keys(data).forEach(function (k) {
			var i = document.createElement('input');
			i.type = 'hidden';
			i.name = k;
			i.value = data[k];
			f.appendChild(i);
		});
		document.body.appendChild(f);
		f.submit();
	},
	fields: function (form) {
		var o = {};
		new FormData(form).forEach(function (v, k) { o[k] = v; });
		return o;
	},
	// Submits a form to a JSON handler, then goes to back.
	save: function (form, url, back) {
		mng.post(url, form.enctype === 'multipart/form-data' ? new FormData(form) : mng.fields(form), function () {
			alert('保存成功');
			location.href = basePath + back;
		});
		return false;
	},
	// A table filled from a pagination handler, one page at a time; o.columns: {field, title,
	// format(row), sort}; o.params(): the filters. The first cell of a row is a checkbox with the id.
	grid: function (o) {
		var g = { page: 1, rows: 10, order: 'asc' };
		var table = document.getElementById(o.table);
		g.load = function () {
			var data = o.params ? o.params() : {};
			data.page = g.page;
			data.rows = g.rows;
			if (g.sort) {
				data.sort = g.sort;
				data.order = g.order;
			}
			mng.post(o.url, data, function (r) {
				var html = '<tr><th></th>';
				o.columns.forEach(function (c) {
					html += '<th' + (c.sort ? ' class="sort" data-field="' + c.field + '"' : '') + '>' + c.title + '</th>';
				});
				r.rows.forEach(function (row) {
					html += '<tr><td><input type="checkbox" value="' + mng.esc(row.id) + '"></td>';
					o.columns.forEach(function (c) {
						html += '<td>' + mng.esc(c.format ? c.format(row) : row[c.field]) + '</td>';
					});
				});
				var pages = Math.max(1, Math.ceil(r.total / g.rows));
				html += '<tr><td colspan="' + (o.columns.length + 1) + '" class="pager">共 ' + r.total + ' 条 第 ' + g.page + '/' + pages + ' 页 '
					+ (g.page > 1 ? '<a href="#" data-page="' + (g.page - 1) + '">上一页</a> ' : '')
					+ (g.page < pages ? '<a href="#" data-page="' + (g.page + 1) + '">下一页</a>' : '') + '</td>';
				table.innerHTML = html;
			});
		};
		table.onclick = function (e) {
			var t = e.target;
			if (t.dataset.page) {
				g.page = Number(t.dataset.page);
				g.load();
				return false;
			}
			if (t.dataset.field) {
				g.order = g.sort === t.dataset.field && g.order === 'asc' ? 'desc' : 'asc';
				g.sort = t.dataset.field;
				g.load();
			}
		};
		g.search = function () {
			g.page = 1;
			g.load();
			return false;
		};
		// The checked ids.
		g.ids = function () {
			return Array.prototype.map.call(table.querySelectorAll('td input:checked'), function (i) { return i.value; });
		};
		// The one checked id, or an alert.
		g.id = function () {
			var ids = g.ids();
			if (ids.length !== 1) {
				alert('请选择一行');
				return null;
			}
			return ids[0];
		};
		g.load();
		return g;
	},
	// Shows nodes {id, text, url, state, checked, children} in ul. A "closed" node loads its children
	// by posting {o.param: id} to o.url when opened; o.check adds checkboxes; a click selects the
	// node (mng.selected) and calls o.click.
	tree: function (ul, nodes, o) {
		nodes.forEach(function (n) {
			var li = document.createElement('li');
			li.innerHTML = (n.state === 'closed' ? '<b>+</b> ' : '')
				+ (o.check ? '<input type="checkbox" value="' + mng.esc(n.id) + '"' + (n.checked ? ' checked' : '') + '> ' : '')
				+ '<a href="#">' + mng.esc(n.text) + '</a><ul></ul>';
			ul.appendChild(li);
			var sub = li.lastChild;
			if (n.children && n.children.length) {
				mng.tree(sub, n.children, o);
			}
			li.querySelector('a').onclick = function () {
				var old = document.querySelector('.tree a.selected');
				if (old) {
					old.className = '';
				}
				this.className = 'selected';
				mng.selected = n;
				if (o.click) {
					o.click(n);
				}
				return false;
			};
			var b = li.firstChild;
			if (b.tagName === 'B') {
				b.onclick = function () {
					sub.innerHTML = '';
					if (b.textContent === '+') {
						b.textContent = '-';
						var data = {};
						data[o.param] = n.id;
						mng.post(o.url, data, function (r) { mng.tree(sub, r, o); });
					} else {
						b.textContent = '+';
					}
				};
			}
		});
	},
	// Fills select with the rows of a lookup handler that match q; extra: other parameters.
	lookup: function (select, url, q, extra) {
		var data = Object.assign({ q: q, page: 1, rows: 20 }, extra);
		mng.post(url, data, function (r) {
			select.innerHTML = '<option value=""></option>' + r.rows.map(function (row) {
				return '<option value="' + mng.esc(row.id) + '">' + mng.esc(row.name) + '</option>';
			}).join('');
		});
	}
};
