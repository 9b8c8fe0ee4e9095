-- Seed: the top organisation, the root person (login name root_login_name of mng.properties,
-- password MngConstants.DEFAULT_PASSWORD digested as FlyEncoder.encrypt does), the root role, the org_key
-- counter and the admin menus.
INSERT INTO mng_organ (id, org_key, org_level, org_path, org_path2, name, full_name, org_index, delete_state, create_time)
VALUES ('10000000000000000000000000000001', 1, 1, '|1|', '|1|', '总部', '总部', 1, 1, NOW());

INSERT INTO mng_key_value (mng_key, mng_value) VALUES ('org_key', 2);

INSERT INTO mng_person (id, org_id, login_name, password, name, mobile, email, lock_state, register_time, delete_state, create_time)
VALUES ('20000000000000000000000000000001', '10000000000000000000000000000001', 'root', SHA2('abc123', 256),
	'超级管理员', '10000000000', 'root@localhost', 1, NOW(), 1, NOW());

INSERT INTO mng_role (id, name, code, is_root, delete_state, create_time)
VALUES ('30000000000000000000000000000001', '超级管理员', 'root', 2, 1, NOW());

INSERT INTO mng_person_role (person_id, role_id) VALUES ('20000000000000000000000000000001', '30000000000000000000000000000001');

INSERT INTO mng_menu (id, parent_id, name, menu_index, uri, delete_state, create_time) VALUES
('40000000000000000000000000000001', NULL, '系统管理', 1, NULL, 1, NOW()),
('40000000000000000000000000000002', '40000000000000000000000000000001', '操作日志', 1, '/sys/log/list.htm', 1, NOW()),
('40000000000000000000000000000003', '40000000000000000000000000000001', '菜单管理', 2, '/sys/menu/main.htm', 1, NOW()),
('40000000000000000000000000000004', '40000000000000000000000000000001', '机构树', 3, '/sys/organ/main.htm', 1, NOW()),
('40000000000000000000000000000005', '40000000000000000000000000000001', '机构列表', 4, '/sys/organlist/list.htm', 1, NOW()),
('40000000000000000000000000000006', '40000000000000000000000000000001', '人员管理', 5, '/sys/person/list.htm', 1, NOW()),
('40000000000000000000000000000007', '40000000000000000000000000000001', '角色管理', 6, '/sys/role/list.htm', 1, NOW()),
('40000000000000000000000000000008', '40000000000000000000000000000001', '角色菜单', 7, '/sys/roleMenu/main.htm', 1, NOW());
