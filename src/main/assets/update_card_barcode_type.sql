UPDATE card SET encode_type_card = 'UPC_A' WHERE uuid = 'b2e1d7e3-0000-4000-8000-000000001004';
UPDATE card SET encode_type_card = 'CODE_39' WHERE uuid = 'b2e1d7e3-0000-4000-8000-000000001005';
